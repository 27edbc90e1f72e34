/*
 * A TextView styled in code as a round red badge with small, white, centred text. The styling is
 * set once at construction.
 */
package com.zx.chatmodule.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * Red round badge showing an unread count; the count is set with setText.
 */
class NotifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        background = GradientDrawable().apply {
            setColor(Color.RED)
            // A radius larger than half the height gives fully rounded ends.
            cornerRadius = 100f
        }
        setTextColor(Color.WHITE)
        textSize = 10f
        gravity = Gravity.CENTER
        // A 16dp minimum width keeps a single digit round. The side padding is a quarter of it,
        // for example 12 px at density 3.
        minWidth = (16 * resources.displayMetrics.density).toInt()
        setPadding(minWidth / 4, 0, minWidth / 4, 0)
    }
}
