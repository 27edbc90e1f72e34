/*
 * Shows a small centered popup reporting a successful activity check-in, with the value passed in
 * as worth. The layout, the fixed title, the value text and the cancel handler are all set once in
 * the constructor through init. showAtScreenBottom displays it and dims the host Activity's
 * window; the dismiss listener it registers restores full opacity.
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
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.zx.caohai.R
import com.zx.caohai.view.CostInterface

/**
 * context must be an Activity when showAtScreenBottom is called, because popOutShadow casts it.
 */
class WorthPopupWindow(
    private val context: Context,
    /**
     * 签到成功后显示的值
     */
    private val worth: String,
    private val costInterface: CostInterface
) : PopupWindow(context) {
    init {
        init()
    }

    /**
     * popWindow初始化
     */
    fun init(){
        //获取view
        val view = LayoutInflater.from(context).inflate(R.layout.pop_worth_window,null)
        //给popupwindow添加view
        contentView = view
        //设置宽高
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        // Both sizes follow the inflated layout, so the popup is only as large as its content.
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置背景透明
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置动画
        animationStyle = R.style.DetailAnimation
        //设置是否可以获取焦点
        isFocusable = true
        //设置点击外部可以取消popupwindow
        isOutsideTouchable = true
        val nameText: TextView =view.findViewById(R.id.pop_name)
        // The title is fixed; only the value line depends on constructor input.
        nameText.text="活动签到成功"
        val worthText: TextView =view.findViewById(R.id.pop_worth)
        // worth is already a String, so it is shown exactly as passed.
        worthText.text=worth.toString()
        val cancelText: TextView =view.findViewById(R.id.tv_cancel)
        cancelText.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Dismissing also runs the listener from popOutShadow and restores the window
                // alpha.
                dismiss()
            }

        })
    }


    fun showAtScreenBottom(parent: View){
        // Gravity.CENTER with zero offsets puts the popup in the middle of parent's window.
        showAtLocation(parent, Gravity.CENTER,0,0)
        popOutShadow()
    }

    /**
     * 背景半透明
     */
    private fun popOutShadow(){
        // Throws ClassCastException for a non-Activity context.
        val window: Window = (context as Activity).getWindow()
        val layoutParams: WindowManager.LayoutParams = window.getAttributes()
        layoutParams.alpha=0.5f
        window.setAttributes(layoutParams)

        // Set on each show; at dismiss the current attributes are read again and only alpha is
        // reset to 1.
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                val noAlphaLayoutParams: WindowManager.LayoutParams = window.getAttributes()
                noAlphaLayoutParams.alpha=1f
                window.setAttributes(noAlphaLayoutParams)
            }
        })

    }

}
