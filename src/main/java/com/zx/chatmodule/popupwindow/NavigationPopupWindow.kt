/*
 * Offers a bottom sheet with three choice rows and a cancel row, and reports the chosen index back
 * through CostInterface. init() runs from the constructor to inflate the layout, set full-width
 * transparent popup options and wire the clicks. showAtScreenBottom() anchors the sheet to the
 * bottom of the parent's window and dims the activity until it is dismissed. The choice rows do
 * not dismiss the popup themselves, so the CostInterface handler decides whether to close it.
 */
package com.zx.chatmodule.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.zx.chatmodule.R
import com.zx.caohai.view.CostInterface

class NavigationPopupWindow (
    private val context: Context,
    private val costInterface: CostInterface
): PopupWindow(context) {

    init {
        init()
    }

    fun init(){
        val conentView: View = LayoutInflater.from(context).inflate(R.layout.pop_navigation_window, null)
        contentView = conentView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = R.style.DetailAnimation
        // Focusable plus outside-touchable lets a tap outside or the back key close the sheet, and
        // that close still runs the dimming reset.
        isFocusable = true
        isOutsideTouchable = true

        val popTengxun = conentView.findViewById<TextView>(R.id.pop_tengxun)
        val popBaidu = conentView.findViewById<TextView>(R.id.pop_baidu)
        val popGaode = conentView.findViewById<TextView>(R.id.pop_gaode)
        val popCanle = conentView.findViewById<TextView>(R.id.pop_canle)

        popTengxun.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Indices 0, 1 and 2 follow the order of the three rows wired here, and the second
                // argument is always an empty string.
                costInterface.OnItemClickListener(0,"")
            }
        })
        popBaidu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                costInterface.OnItemClickListener(1,"")
            }
        })
        popGaode.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                costInterface.OnItemClickListener(2,"")
            }
        })
        popCanle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Cancel only dismisses the popup and sends no index to costInterface.
                dismiss()
            }
        })
    }

    fun showAtScreenBottom(parent: View?) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
        popOutShadow()
    }
    /**
     * 弹窗显示时背景变暗，关闭后恢复
     */
    private fun popOutShadow() {
        // Requires an Activity context, because the whole activity window is dimmed to half
        // opacity.
        val window: Window = (context as Activity).window
        val lp: WindowManager.LayoutParams = window.getAttributes()
        lp.alpha = 0.5f
        window.setAttributes(lp)
        this.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp: WindowManager.LayoutParams = window.getAttributes()
                lp.alpha = 1f
                window.setAttributes(lp)
            }
        })
    }
}
