/*
 * Shows a centered share preview built from a heading, a title and an image string handed to
 * Glide, with cancel and share buttons. init() runs from the constructor to fill the views and
 * wire the clicks. showAtScreenBottom() then displays the popup after 500 ms and dims the host
 * activity until it is dismissed. Share reports index 1 to CostInterface without closing the
 * popup, and cancel only closes it.
 */
package com.zx.chatmodule.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.bumptech.glide.Glide
import com.zx.chatmodule.R
import com.zx.caohai.view.CostInterface

class ShareTypePopupWindow(
    private val context: Context,
    private var sharetitle: String,
    private var title: String,
    private var img: String,
    private val costInterface: CostInterface
): PopupWindow(context) {

    init {
        init()
    }

    fun init(){
        val conentView: View = LayoutInflater.from(context).inflate(R.layout.pop_sharetype_window, null)
        contentView = conentView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true

        val popShareTitle = conentView.findViewById<TextView>(R.id.pop_share_title)
        val popTitle = conentView.findViewById<TextView>(R.id.pop_title)
        val popImg = conentView.findViewById<ImageView>(R.id.pop_img)
        val popCancel = conentView.findViewById<TextView>(R.id.pop_cancel)
        val popShare = conentView.findViewById<TextView>(R.id.pop_share)

        // The heading prefixes sharetitle with 分享, so a sharetitle of "X" shows as "分享X".
        popShareTitle.setText("分享${sharetitle}")
        popTitle.setText(title)
        // Glide loads the image asynchronously and ties the request to the context's lifecycle, so
        // the text can appear before the picture.
        Glide.with(context).load(img).into(popImg)

        popCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
               dismiss()
            }
        })
        popShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                costInterface.OnItemClickListener(1,"")
            }
        })
    }

    fun showAtScreenBottom(parent: View?) {
        // The 500 ms delay applies only to showing the popup, because its content is already built
        // by the constructor.
        Handler().postDelayed({  // 延迟500毫秒后显示
            showAtLocation(parent, Gravity.CENTER, 0, 0)
            popOutShadow()
        }, 500)
    }
    /**
     * 弹窗显示时背景变暗，关闭后恢复
     */
    private fun popOutShadow() {
        // Requires context to be an Activity, and the listener set below resets alpha to 1 on any
        // dismissal.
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
