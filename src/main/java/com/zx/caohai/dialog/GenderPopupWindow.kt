/*
 * Presents a bottom sheet with two choices and a cancel option. A choice is reported to
 * CostInterface as code 0 or 1, with an empty string. Layout and listeners are set up once during
 * construction. Choosing an option does not dismiss the window, so the callback owner must.
 * showAtScreenBottom displays the sheet and dims the host Activity to half alpha until it is
 * dismissed.
 */
package com.zx.caohai.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.zx.caohai.R
import com.zx.caohai.view.CostInterface

/**
 * 性别设置
 */
class GenderPopupWindow(private val context: Context,private val costInterface: CostInterface): PopupWindow(context) {

    var  number = -1

    init {
        init()
    }
    @SuppressLint("ClickableViewAccessibility")
    fun init() {

        val view = LayoutInflater.from(context).inflate(R.layout.pop_gender_window, null)
        contentView = view//设置内容视图
        //设置弹出窗体的宽
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高
        height = RelativeLayout.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可点击
        isFocusable = true
        isOutsideTouchable = true
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        setBackgroundDrawable(ColorDrawable(0))
        // 设置弹出窗体动画效果
        animationStyle = R.style.DetailAnimation

        //男
        val popMale: TextView =view.findViewById(R.id.pop_male)
        //女
        val popFamale: TextView = view.findViewById(R.id.pop_famale)
        //取消
        val popCanle: TextView = view.findViewById(R.id.pop_canle)

        //男
        popMale.setOnClickListener {
            // Code 0 is the first option; the string argument is always empty in this class.
            costInterface.OnItemClickListener(0,"")
        }

        //女
        popFamale.setOnClickListener {
            // Code 1 is the second option; the window stays open after the callback.
            costInterface.OnItemClickListener(1,"")
        }

        //取消
        popCanle.setOnClickListener {
            // Cancel fires no callback, so the listener is never told when the user backs out.
            dismiss()
        }

    }

    fun showAtScreenBottom(parent: View?) {
        // The sheet is anchored to the bottom edge and centered horizontally, spanning the full
        // width set in init.
        showAtLocation(parent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow(){
        // The cast requires an Activity context, or it throws.
        val window = (context as Activity).window
        val lp = window!!.attributes
        lp?.alpha = 0.5f
        window?.attributes = lp
        // Restoring alpha here covers every way the sheet can close.
        setOnDismissListener {
            val attributes = window.attributes
            attributes.alpha = 1f
            window.attributes = attributes
        }
    }
}
