// Stand-in for com.hyb.library.PreventKeyboardBlockUtil: while registered, moves the activity's
// content up when the soft keyboard would cover the given view, and back when it closes.
package com.hyb.library;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class PreventKeyboardBlockUtil {

    private static PreventKeyboardBlockUtil instance;

    private Activity activity;
    private View content;
    private View btnView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private PreventKeyboardBlockUtil() {
    }

    public static PreventKeyboardBlockUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new PreventKeyboardBlockUtil();
        }
        if (instance.activity != activity) {
            instance.unRegister();
            instance.activity = activity;
            instance.btnView = null;
        }
        return instance;
    }

    public PreventKeyboardBlockUtil setBtnView(View btnView) {
        this.btnView = btnView;
        return this;
    }

    public void register() {
        if (layoutListener != null || activity == null) {
            return;
        }
        content = activity.findViewById(android.R.id.content);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (btnView == null) {
                    return;
                }
                Rect visible = new Rect();
                content.getWindowVisibleDisplayFrame(visible);
                int screenHeight = content.getRootView().getHeight();
                boolean keyboardShown = screenHeight - visible.bottom > screenHeight / 4;
                float translation = 0;
                if (keyboardShown) {
                    int[] location = new int[2];
                    btnView.getLocationInWindow(location);
                    float bottom = location[1] + btnView.getHeight() - content.getTranslationY();
                    if (bottom > visible.bottom) {
                        translation = visible.bottom - bottom;
                    }
                }
                if (content.getTranslationY() != translation) {
                    content.setTranslationY(translation);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unRegister() {
        if (content != null && layoutListener != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            content.setTranslationY(0);
        }
        layoutListener = null;
        content = null;
    }
}
