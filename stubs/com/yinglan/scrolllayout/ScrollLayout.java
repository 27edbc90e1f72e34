// Stand-in for ScrollLayout (com.yinglan.scrolllayout.ScrollLayout), a sliding bottom sheet.
// A working replacement: a FrameLayout whose content is moved down by scrolling. Opened, its top
// is minOffset below the view's top; closed, maxOffset below; at exit only exitOffset of it shows
// at the bottom. A vertical drag moves it and lets it settle in the nearest state.
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ScrollLayout extends FrameLayout {

    public enum Status {
        EXIT, OPENED, CLOSED
    }

    public interface OnScrollChangedListener {

        /** progress 0 when opened, 1 when closed, over 1 on the way to exit. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private int minOffset = 0;
    private int maxOffset = 0;
    private int exitOffset = 0;
    private boolean isSupportExit = false;
    private boolean allowHorizontalScroll = true;
    private Status currentStatus = Status.CLOSED;
    private OnScrollChangedListener listener;

    private final int touchSlop;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void setToExit() {
        if (!isSupportExit) {
            return;
        }
        currentStatus = Status.EXIT;
        scrollTo(0, positionOf(Status.EXIT));
    }

    public void scrollToExit() {
        if (!isSupportExit) {
            return;
        }
        moveTo(Status.EXIT);
    }

    private int positionOf(Status status) {
        switch (status) {
            case OPENED:
                return -minOffset;
            case EXIT:
                return exitOffset - getHeight();
            default:
                return -maxOffset;
        }
    }

    private void moveTo(Status status) {
        // The sheet jumps to its place in a single scrollTo, unlike the library, which scrolls
        // there smoothly, so the listener gets one progress call for the whole move.
        scrollTo(0, positionOf(status));
        if (currentStatus != status) {
            currentStatus = status;
            if (listener != null) {
                listener.onScrollFinished(status);
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        if (listener == null || maxOffset == minOffset) {
            return;
        }
        float progress;
        if (-y <= maxOffset) {
            progress = (float) (-y - minOffset) / (maxOffset - minOffset);
        } else {
            int exitTop = getHeight() - exitOffset;
            progress = 1 + (exitTop == maxOffset ? 0 : (float) (-y - maxOffset) / (exitTop - maxOffset));
        }
        listener.onScrollProgressChanged(progress);
    }

    /** The height is known only after layout: the sheet is put back where its state says. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && !dragging && (currentStatus != Status.EXIT || isSupportExit)) {
            scrollTo(0, positionOf(currentStatus));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = ev.getY() - downY;
                if (Math.abs(dy) < touchSlop || (allowHorizontalScroll && dx > Math.abs(dy))) {
                    return false;
                }
                // Opened, the content scrolls itself until it is back at its top.
                if (currentStatus == Status.OPENED && (dy < 0 || canChildScrollUp(this))) {
                    return false;
                }
                dragging = true;
                lastY = ev.getY();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                int lowest = isSupportExit ? positionOf(Status.EXIT) : positionOf(Status.CLOSED);
                int y = (int) (getScrollY() - (event.getY() - lastY));
                scrollTo(0, Math.max(lowest, Math.min(-minOffset, y)));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                moveTo(nearest());
                return true;
            default:
                return true;
        }
    }

    private Status nearest() {
        Status best = Status.OPENED;
        for (Status s : Status.values()) {
            if (s == Status.EXIT && !isSupportExit) {
                continue;
            }
            if (Math.abs(getScrollY() - positionOf(s)) < Math.abs(getScrollY() - positionOf(best))) {
                best = s;
            }
        }
        return best;
    }

    private static boolean canChildScrollUp(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.canScrollVertically(-1)
                    || (child instanceof ViewGroup && canChildScrollUp((ViewGroup) child))) {
                return true;
            }
        }
        return false;
    }
}
