/*
 * Builds a full-width popup centered on screen. One action reports code 1 with an empty string to
 * CostInterface, and two other views only close the popup. The constructor inflates and wires the
 * view. showAtScreenBottom shows it at the center and dims the host activity window, and the
 * dismiss listener restores full opacity.
 */
package com.zx.caohai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import com.zx.caohai.R
import com.zx.caohai.view.CostInterface

class SuccessfulPopupWindow(
    private val context: Context,
    private val costInterface: CostInterface
) :
    PopupWindow(context) {
    init {
        init()
    }

    fun init() {
        val inflater = LayoutInflater.from(context)
        val successful: View = inflater.inflate(R.layout.pop_successful_window, null)
        contentView = successful
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x0000000))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true
        val text_canle = successful.findViewById<TextView>(R.id.text_canle)
        val go_shop = successful.findViewById<TextView>(R.id.go_shop)
        val cancel_sharing = successful.findViewById<TextView>(R.id.cancel_sharing)
        text_canle.setOnClickListener { dismiss() }
        // The go_shop callback leaves the popup open. text_canle and cancel_sharing both just
        // dismiss, which triggers the alpha restore.
        go_shop.setOnClickListener(View.OnClickListener { costInterface.OnItemClickListener(1, "") })
        cancel_sharing.setOnClickListener { dismiss() }
    }

    fun showAtScreenBottom(activity_popup_window: View?) {
        showAtLocation(activity_popup_window, Gravity.CENTER, 0, 0)
        popOutShadow()
    }


    private fun popOutShadow() {
        val window = (context as Activity).window
        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp
        // This listener is registered on every show and replaces the previous one, so alpha
        // returns to 1 however the popup closes.
        setOnDismissListener(PopupWindow.OnDismissListener {
            val lp1 = window.attributes
            lp1.alpha = 1f
            window.attributes = lp1
        })
    }
}
