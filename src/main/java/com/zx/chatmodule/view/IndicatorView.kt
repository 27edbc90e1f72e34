/*
 * Draws a row of dots for a pager. setIndicatorCount rebuilds the dots without backgrounds, so
 * setCurrentIndicator must follow every count change before any dot is visible.
 */
package com.zx.chatmodule.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/**
 * A row of dots, one per page; the current page's dot is dark.
 */
class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        gravity = Gravity.CENTER
    }

    fun setIndicatorCount(count: Int) {
        removeAllViews()
        // A 6dp dot, for example 18 px at density 3, with half that as margin on each side.
        val size = (6 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
    }

    fun setCurrentIndicator(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                // A position outside 0 until childCount leaves every dot light.
                setColor(if (i == position) 0xFF888888.toInt() else 0xFFDDDDDD.toInt())
            }
        }
    }
}
