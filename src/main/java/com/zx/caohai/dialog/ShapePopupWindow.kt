/*
 * Builds a small popup pinned to the screen's top-right corner whose clickable actions depend on
 * shapeType. For type 2, init shows pop_liear and reports codes 0, 1 and 2 to CostInterface for
 * ic_share_one, ic_time and cancel_the_event. For type 1, it hides pop_liear and wires code 0
 * alone. showAtScreenBottom shows the popup and dims the activity window until dismissal.
 */
package com.zx.caohai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.zx.caohai.R
import com.zx.caohai.view.CostInterface

class ShapePopupWindow(
    private val context: Context,
    private val shapeType: Int,
    private val costInterface: CostInterface
) : PopupWindow(
    context
) {
    init {
        init()
    }

    fun init() {
        val inflater = LayoutInflater.from(context)
        val products: View = inflater.inflate(R.layout.pop_shape_window, null)
        contentView = products
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x0000000))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true
        val ic_share_one: TextView = products.findViewById(R.id.ic_share_one)
        val ic_time: TextView = products.findViewById(R.id.ic_time)
        val cancel_the_event: TextView = products.findViewById(R.id.cancel_the_event)
        val pop_liear = products.findViewById<LinearLayout>(R.id.pop_liear)
        // Any shapeType other than 1 or 2 wires no click listener and leaves pop_liear with its
        // layout visibility, so taps on the actions do nothing.
        if (shapeType == 1) {
            ic_share_one.setOnClickListener(View.OnClickListener { costInterface.OnItemClickListener(0, "") })
            pop_liear.visibility = View.GONE
        } else if (shapeType == 2) {
            pop_liear.visibility = View.VISIBLE
            ic_share_one.setOnClickListener(View.OnClickListener { costInterface.OnItemClickListener(0, "") })
            ic_time.setOnClickListener(View.OnClickListener { costInterface.OnItemClickListener(1, "") })
            cancel_the_event.setOnClickListener(View.OnClickListener { costInterface.OnItemClickListener(2, "") })
        }
    }

    fun showAtScreenBottom(activity_popup_window: View?) {
        // The popup is placed at the top-right corner with zero offsets. With WRAP_CONTENT width
        // it sits against the right edge.
        showAtLocation(activity_popup_window, Gravity.TOP or Gravity.RIGHT, 0, 0)
        popOutShadow()
    }


    private fun popOutShadow() {
        // context must be an Activity, or this cast throws ClassCastException when the popup is
        // shown. Alpha 0.5 dims the whole activity window behind the popup.
        val window = (context as Activity).window
        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp
        setOnDismissListener(PopupWindow.OnDismissListener {
            val lp1 = window.attributes
            lp1.alpha = 1f
            window.attributes = lp1
        })
    }
}
