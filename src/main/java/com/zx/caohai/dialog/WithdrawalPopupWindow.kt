/*
 * Builds a full-width popup where the user picks one of two withdrawal channels for the amount
 * passed in, then submits. Construction inflates the layout and wires every click handler. Tapping
 * a channel row sets paynumber to 1 or 2, ticks that row's checkbox, unticks the other and
 * relabels the submit button with the amount. Submitting with no channel chosen shows a toast;
 * otherwise the choice goes to costInterface. showAtScreenBottom centers the popup and dims the
 * host Activity's window until dismissal restores it.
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
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.allen.library.SuperButton
import com.zx.caohai.R
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.TidalSeaApp

/**
 * context must be an Activity if showAtScreenBottom is used, because popOutShadow casts it to
 * reach the window.
 */
class WithdrawalPopupWindow(
    private val context: Context,
    /**
     * 提现金额
     */
    private val paymoney: String,
    private val costInterface: CostInterface
) : PopupWindow(context) {
    /**
     * 支付方式
     */
    var paynumber = -1
    /**
     * Setup runs in the constructor, so the content view and listeners exist before any show call;
     * paynumber is declared above this block and is already -1 when it runs.
     */
    init {
        init()
    }

    /**
     * popWindow初始化
     */
    fun init(){
        //获取view
        val view = LayoutInflater.from(context).inflate(R.layout.pop_withdrawal_window,null)
        //给popupwindow添加view
        contentView = view
        //设置宽高
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Full width with height following the inflated layout.
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        //设置背景透明
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        //设置动画
        animationStyle = R.style.DetailAnimation
        //设置是否可以获取焦点
        isFocusable = true
        //设置点击外部可以取消popupwindow
        isOutsideTouchable = true

        // Tapping this text closes the popup, which also fires the dismiss listener that undoes
        // the dimming.
        val textContent: TextView = view.findViewById(R.id.text_content)
        //余额
        val checkBalancePayment: CheckBox = view.findViewById(R.id.check_balance_payment)
        //微信
        val wechatPayment: LinearLayout = view.findViewById(R.id.wechat_payment)
        val check_wechat_payment: CheckBox = view.findViewById(R.id.check_wechat_payment)
        //支付宝
        val alipayPayment: LinearLayout = view.findViewById(R.id.alipay_payment)
        val check_alipay_payment: CheckBox = view.findViewById(R.id.check_alipay_payment)
        //提交按钮
        val editingActivities: SuperButton = view.findViewById(R.id.editing_activities)

        textContent.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        //微信支付
        wechatPayment.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // 1 stands for the WeChat row; the submit handler forwards the value unchanged.
                paynumber=1
                // 选中状态
                check_wechat_payment.setChecked(true)
                //未选中状态
                check_alipay_payment!!.setChecked(false)
                // The label only shows the amount after a channel is picked, e.g. paymoney "50.00"
                // gives 去提现(50.00).
                editingActivities!!.text="去提现("+paymoney+")"
            }

        })
        //支付宝支付
        alipayPayment.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // 2 stands for the Alipay row; the checkboxes are set by hand, so exactly one
                // stays ticked after either row is tapped.
                paynumber=2
                //未选中状态
                check_wechat_payment.setChecked(false)
                // 选中状态
                check_alipay_payment!!.setChecked(true)
                editingActivities!!.text="去提现("+paymoney+")"
            }

        })
        editingActivities.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // -1 means no channel picked yet; in both branches the popup stays open, since
                // submitting does not dismiss it.
                if (paynumber==-1){
                    TidalSeaApp.showToast("请选择提现方式")
                }else{
                    // The second argument is always an empty string here.
                    costInterface.OnItemClickListener(paynumber,"")
                }
            }

        })
    }

    fun showAtScreenBottom(parent: View){
        // Centers the popup in parent's window with no offset, then dims the window behind it.
        showAtLocation(parent, Gravity.CENTER,0,0)
        popOutShadow()
    }

    /**
     * 背景半透明
     */
    private fun popOutShadow(){
        // Throws ClassCastException if the popup was built with a non-Activity context.
        val window: Window = (context as Activity).getWindow()
        val layoutParams: WindowManager.LayoutParams = window.getAttributes()
        // Alpha 0.5 makes the whole Activity window half transparent behind the popup.
        layoutParams.alpha=0.5f
        window.setAttributes(layoutParams)

        // Registered only here, so the dimming is undone only for popups shown through
        // showAtScreenBottom; a second show replaces the earlier listener.
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                // Attributes are read again at dismiss time, so only alpha goes back to 1 and
                // other window changes made meanwhile are kept.
                val noAlphaLayoutParams: WindowManager.LayoutParams = window.getAttributes()
                noAlphaLayoutParams.alpha=1f
                window.setAttributes(noAlphaLayoutParams)
            }
        })
    }

}
