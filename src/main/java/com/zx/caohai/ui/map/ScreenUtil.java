/*
 * Reads the screen height in pixels and converts dp values to whole pixels using the display
 * density.
 */
package com.zx.caohai.ui.map;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class ScreenUtil {

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
