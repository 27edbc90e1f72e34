/*
 * Arranges RecyclerView items in wrapping rows and scrolls them vertically by one shared offset.
 * onLayoutChildren scraps and re-adds every item, places each one after the previous, starts a new
 * row when an item would pass the right padding, and then stores the content height in
 * totalHeight. scrollVerticallyBy clamps each move against that height and offsetY. The next
 * layout pass subtracts offsetY, so a relayout keeps the scroll position.
 */
package com.zx.caohai.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right and starts a new row when the next one does not fit, like
 * labels in a tag cloud. The rows scroll vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private final boolean autoMeasure;
    private int totalHeight;
    private int offsetY;

    /**
     * autoMeasure lets a wrap_content RecyclerView take the height of its rows.
     */
    public FlowLayoutManager(Context context, boolean autoMeasure) {
        this.autoMeasure = autoMeasure;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return autoMeasure;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > left check keeps an item wider than the row on its current empty row instead
            // of pushing it down. For example, with width 300, no padding and items 120 wide, the
            // third item starts at x 240; 240 + 120 > 300, so it moves to x 0 one row lower.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecoratedWithMargins(child, x, y - offsetY, x + w, y + h - offsetY);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        totalHeight = y + rowHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Limits the move so it goes no higher than the top (-offsetY) and no lower than the
        // overflow left below. For example, with totalHeight 1000, height 600, offsetY 350 and dy
        // 100, the result is min(100, 400 - 350) = 50. Content no taller than the view gives 0 in
        // both directions.
        int scrolled = Math.max(-offsetY, Math.min(dy, Math.max(0, totalHeight - getHeight()) - offsetY));
        offsetY += scrolled;
        offsetChildrenVertical(-scrolled);
        return scrolled;
    }
}
