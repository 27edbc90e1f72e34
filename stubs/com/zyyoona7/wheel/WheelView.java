// Stand-in for com.zyyoona7.wheel.WheelView: a vertical wheel of items drawn in code. Dragging
// moves the wheel; on release it settles on the nearest item and reports it to the
// OnItemSelectedListener.
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    private int visibleItems = 5;
    private boolean showDivider;
    private boolean resetSelectedPosition;
    private int selectedPosition;
    private float scrollOffset;
    private float downY;
    private OnItemSelectedListener<T> onItemSelectedListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        dividerPaint.setColor(Color.BLACK);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        if (resetSelectedPosition || selectedPosition >= this.data.size()) {
            selectedPosition = 0;
        }
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
        requestLayout();
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        requestLayout();
    }

    public void setDividerColor(int dividerColor) {
        dividerPaint.setColor(dividerColor);
        invalidate();
    }

    public void setResetSelectedPosition(boolean resetSelectedPosition) {
        this.resetSelectedPosition = resetSelectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (T item : data) {
            width = Math.max(width, paint.measureText(String.valueOf(item)));
        }
        int w = (int) width + getPaddingLeft() + getPaddingRight();
        int h = (int) (itemHeight() * visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int position = selectedPosition + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(position)), centerX, y + baseline, paint);
        }
        if (showDivider) {
            canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
            canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The library keeps scrolling with the fling velocity and animates onto the
                // nearest item; here the release snaps at once and only the drag distance counts:
                // with 30 px text (60 px items), a 100 px upward drag gives round(100 / 60) = 2
                // items further down the list, clamped to the list's ends.
                scrollOffset = event.getY() - downY;
                int moved = Math.round(-scrollOffset / itemHeight());
                int position = Math.max(0, Math.min(data.size() - 1, selectedPosition + moved));
                scrollOffset = 0;
                invalidate();
                if (position != selectedPosition) {
                    selectedPosition = position;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(this, data.get(position), position);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}
