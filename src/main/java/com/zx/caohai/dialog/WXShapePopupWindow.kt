/*
 * Builds a full-width bottom share popup with three actions and a cancel view that dismisses. The
 * actions report to CostInterface as codes 0, 1 and 2 for shape_wechat, wechat_moments and
 * save_local, each with an empty string. Construction inflates and wires the view.
 * showAtScreenBottom shows the popup and dims the activity window until dismissal.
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

class WXShapePopupWindow(
    private val context: Context,
    private val costInterface: CostInterface
) : PopupWindow(
    context
) {
    init {
        init()
    }

    fun init() {
        val inflater = LayoutInflater.from(context)
        val wechat_shape: View = inflater.inflate(R.layout.pop_wechat_shape_window, null)
        contentView = wechat_shape
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x0000000))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true

        val shape_wechat = wechat_shape.findViewById<TextView>(R.id.shape_wechat)
        val wechat_moments = wechat_shape.findViewById<TextView>(R.id.wechat_moments)
        val save_local = wechat_shape.findViewById<TextView>(R.id.save_local)
        val cancel_sharing = wechat_shape.findViewById<TextView>(R.id.cancel_sharing)
        // The action callbacks do not dismiss. Only cancel_sharing, a back press or an outside tap
        // closes the popup.
        shape_wechat.setOnClickListener(View.OnClickListener { costInterface.OnItemClickListener(0, "") })
        wechat_moments.setOnClickListener(View.OnClickListener { costInterface.OnItemClickListener(1, "") })
        save_local.setOnClickListener(View.OnClickListener { costInterface.OnItemClickListener(2, "") })
        cancel_sharing.setOnClickListener { dismiss() }
    }


    fun showAtScreenBottom(activity_popup_window: View?) {
        // With MATCH_PARENT width, CENTER_HORIZONTAL still gives a popup spanning the screen.
        // showAtLocation positions relative to the screen, and the anchor view only supplies the
        // window token.
        showAtLocation(activity_popup_window, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow() {
        val window = (context as Activity).window
        val lp = window.attributes
        lp.alpha = 0.5f
        // Assigning window.attributes again is what applies the changed alpha. Changing lp alone
        // would not update the window.
        window.attributes = lp
        setOnDismissListener(PopupWindow.OnDismissListener {
            val lp1 = window.attributes
            lp1.alpha = 1f
            window.attributes = lp1
        })
    }

}
