/*
 * Builds a bottom-anchored popup with three buttons and reports the choice to a CostInterface:
 * pop_img sends 0 and pop_video sends 1, both with an empty string, while pop_canle only
 * dismisses. Views and listeners are wired once in the constructor. showAtScreenBottom then shows
 * the popup and dims the host Activity until it is dismissed.
 */
package com.zx.caohai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow

import com.zx.caohai.R
import com.zx.caohai.view.CostInterface

 class CaramPopupWindow(
    private val context: Context,
    private val phone: String,
    private val costInterface: CostInterface
) : PopupWindow(context) {

    init {
        init()
    }

    fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_caram_window, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true
        val popImg = view.findViewById<Button>(R.id.pop_img)
        val popvideo = view.findViewById<Button>(R.id.pop_video)
        val popCanle = view.findViewById<Button>(R.id.pop_canle)
        // Picking a button does not dismiss the popup here; closing is left to the callback's
        // receiver, the cancel button or an outside tap.
        popImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                costInterface.OnItemClickListener(0, "")
            }
        })
        popvideo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                costInterface.OnItemClickListener(1, "")
            }
        })
        popCanle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    fun showAtScreenBottom(parent: View) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow() {
        var window = context as Activity
        var params = window!!.window.attributes
        params.alpha = 0.5f
        window.window.attributes = params
        // The dismiss listener is set again on each show, replacing the previous one, and resets
        // alpha to 1 so the Activity is no longer dimmed.
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                var params2 = window.window.attributes
                params2.alpha = 1f
                window.window.attributes = params2
            }


        })

    }
}
