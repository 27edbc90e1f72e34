/*
 * Builds a bottom popup for choosing a registration fee mode and amount, and reports the choice to
 * the given CostInterface. The init block inflates the layout and wires the listeners once, during
 * construction. Each checkbox click records a mode code in number and unchecks the other two
 * boxes. The confirm button passes number and the fee text to the callback but does not dismiss
 * the popup, so the callback owner must do that. showAtScreenBottom dims the host Activity to half
 * alpha, and the dismiss listener it installs sets alpha back to 1.
 */
package com.zx.caohai.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.allen.library.SuperButton
import com.zx.caohai.R
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.TidalSeaApp

/**
 * 报名费用设置
 */
class CostPopupWindow(private val context: Context, private val costInterface: CostInterface): PopupWindow(context) {

    /**
     * Mode code: -1 until a box is clicked, then 0 for free, 2 for on-site charging and 3 for
     * charging after registration closes; no click sets 1. If confirm is pressed before any box,
     * -1 goes to the callback.
     */
    var  number = -1

    init {
        init()
    }
    @SuppressLint("ClickableViewAccessibility")
    fun init(){

        val view = LayoutInflater.from(context).inflate(R.layout.pop_cost_window, null)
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

        //返回
        var contentBack: TextView = view.findViewById(R.id.text_content_back)
        //免费
        var checkBoxFree: CheckBox = view.findViewById(R.id.checkBox_free)
        //输入费用
        var payInputCoin: AppCompatEditText = view.findViewById(R.id.pop_registration_fee)
        //现场收费
        var collecting: CheckBox = view.findViewById(R.id.checkBox_collecting)
        //报名截止后收费
        var collectingClose: CheckBox = view.findViewById(R.id.checkBox_since_closed)
        //确定
        var certainCost: SuperButton = view.findViewById(R.id.btn_certain_cost)

        //返回
        contentBack.setOnClickListener {
            dismiss()
        }
        //免费
        checkBoxFree.setOnClickListener {
            // Each click writes its code even when the click unchecked the box, so number follows
            // the last box clicked, not which box is checked.
            number = 0
            checkBoxFree.isChecked = checkBoxFree.isChecked
            // Clearing the other two boxes makes the three options work like a radio group.
            collecting.isChecked = false
            collectingClose.isChecked = false
        }

        //现场收费
        collecting.setOnClickListener {
            number = 2
            checkBoxFree.isChecked = false
            collecting.isChecked = collecting.isChecked
            collectingClose.isChecked = false
        }
        //报名截止后收费
        collectingClose.setOnClickListener {
            number = 3
            checkBoxFree.isChecked = false
            collecting.isChecked = false
            collectingClose.isChecked = collectingClose.isChecked
        }
        //确定
        certainCost.setOnClickListener {
            // Only mode 2 needs a fee. Text that is empty after trimming every char <= ' ' shows a
            // toast and returns before the callback. For example, "  " is rejected and " 30 "
            // passes.
            if (number == 2){
                if (TextUtils.isEmpty(payInputCoin.text.toString().trim { it <= ' ' })){
                    TidalSeaApp.showToast("\u8bf7\u8f93\u5165\u62a5\u540d\u8d39\u7528")
                    return@setOnClickListener
                }
            }
            // The untrimmed text is sent, so " 30 " keeps its spaces. In modes 0 and 3, any typed
            // text is passed as well.
            costInterface.OnItemClickListener(number,payInputCoin.text.toString())
        }
    }

    fun showAtScreenBottom(parent: View?) {
        showAtLocation(parent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow(){
        // context must be an Activity, or this cast throws ClassCastException.
        val window = (context as Activity).window
        val lp = window!!.attributes
        lp?.alpha = 0.5f
        window?.attributes = lp
        // Putting the restore in the dismiss listener resets alpha however the popup closes: the
        // back text, the back key or an outside touch.
        setOnDismissListener {
            val attributes = window.attributes
            attributes.alpha = 1f
            window.attributes = attributes
        }
    }
}
