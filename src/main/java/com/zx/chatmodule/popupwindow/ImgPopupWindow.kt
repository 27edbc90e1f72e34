/*
 * Shows a single image, loaded from the img string, in a full-width popup centered on the parent's
 * window, and dims the host activity while the popup is open. The constructor builds the whole
 * view through init(). showAtScreenBottom() then displays the popup and turns on the dimming,
 * which the dismiss listener undoes.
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
import android.widget.ImageView
import android.widget.PopupWindow

import com.zx.chatmodule.R
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.common.view.GlideUtils

class ImgPopupWindow(
    private val context: Context,
    private var img: String,
    private val costInterface: CostInterface
): PopupWindow(context) {

    init {
        init()
    }

    fun init(){
        val conentView: View = LayoutInflater.from(context).inflate(R.layout.pop_img_window, null)
        contentView = conentView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Color 0 is fully transparent, so only the inflated layout is visible around the image.
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true

        val popview = conentView.findViewById<ImageView>(R.id.pop_img)
        GlideUtils.loadInto(context,img,popview)
    }

    fun showAtScreenBottom(parent: View?) {
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        popOutShadow()
    }
    /**
     * 弹窗显示时背景变暗，关闭后恢复
     */
    private fun popOutShadow() {
        // The cast requires context to be an Activity, because the dimming works on that
        // activity's window.
        val window: Window = (context as Activity).window
        val lp: WindowManager.LayoutParams = window.getAttributes()
        lp.alpha = 0.5f
        window.setAttributes(lp)
        // Each call replaces the dismiss listener, so alpha returns to 1 however the popup is
        // closed.
        this.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp: WindowManager.LayoutParams = window.getAttributes()
                lp.alpha = 1f
                window.setAttributes(lp)
            }
        })
    }
}
