/*
 * Shows a centered confirmation popup for a disband action and reports confirmation through
 * CostInterface. Construction inflates the layout and wires the cancel and confirm texts. Type 2
 * replaces the prompt text; other values keep the layout's own text. Confirm always sends code 0
 * with an empty string and leaves dismissal to the callback, while cancel only dismisses.
 * showAtScreenBottom dims the host Activity until the popup is dismissed.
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
 * 解散提示
 */
class DisbandPopupWindow(private val context: Context,private val type:Int, private val costInterface: CostInterface) :PopupWindow(context) {

    init {
        init()
    }
    @SuppressLint("ClickableViewAccessibility")
    fun init(){

        val view = LayoutInflater.from(context).inflate(R.layout.pop_disband_window, null)
        contentView = view//设置内容视图
        //设置弹出窗体的宽
        width = RelativeLayout.LayoutParams.WRAP_CONTENT
        //设置弹出窗体的高
        height = RelativeLayout.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可点击
        isFocusable = true
        isOutsideTouchable = true
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        setBackgroundDrawable(ColorDrawable(0))
        // 设置弹出窗体动画效果
        animationStyle = R.style.DetailAnimation

        val popName: TextView =view.findViewById(R.id.pop_name)

        //取消
        val cancelSharing: TextView = view.findViewById(R.id.tv_cancel)
        //确定
        val saveLocal: TextView = view.findViewById(R.id.tv_sures)

        if (type ==2){
            popName.text = "是否确认解散俱乐部？"
        }

        //取消
        cancelSharing.setOnClickListener {
            dismiss()
        }
        //确定
        saveLocal.setOnClickListener {
            // Code 0 and the empty string carry no data; the call itself signals confirmation.
            costInterface.OnItemClickListener(0,"")
        }

    }

    fun showAtScreenBottom(parent: View?) {
        // Despite the method name, Gravity.CENTER places the popup in the middle of the screen,
        // not at the bottom.
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow(){
        // The cast requires an Activity context, or it throws.
        val window = (context as Activity).window
        val lp = window!!.attributes
        lp?.alpha = 0.5f
        window?.attributes = lp
        // Alpha returns to 1 whether cancel, the back key or an outside touch closed the window.
        setOnDismissListener {
            val attributes = window.attributes
            attributes.alpha = 1f
            window.attributes = attributes
        }
    }

}
