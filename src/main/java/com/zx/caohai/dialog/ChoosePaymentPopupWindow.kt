/*
 * Shows a full-width popup for choosing one of three payment rows and reports the choice through
 * costInterface. Tapping a row stores its code in paynumber (balance 0, wechat 1, alipay 2), ticks
 * only that row's checkbox and relabels the pay button with paymoney. Pressing the pay button
 * sends the stored code with an empty string, or shows a toast if no row was chosen yet.
 * showAtScreenBottom opens the popup at the bottom and dims the host Activity window until the
 * popup is dismissed.
 */
package com.zx.caohai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.allen.library.SuperButton
import com.zx.caohai.R
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.TidalSeaApp

/**
 * 选择支付方式
 * */
class ChoosePaymentPopupWindow( private val context: Context,private val surplusmoney:String,val paymoney:String, private val costInterface:CostInterface) : PopupWindow(context) {

    /**
     * The value -1 means no row has been tapped; the pay button checks for it before calling back.
     */
    var paynumber = -1

    init {
        init()
    }
    fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_choose_payment_window, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x00000000))
        animationStyle = R.style.DetailAnimation
        // Focusable plus outside-touchable lets the popup close on a tap outside it, which runs
        // the dismiss listener set in popOutShadow.
        isFocusable = true
        isOutsideTouchable = true

        val textContent = view.findViewById<TextView>(R.id.text_content)
        val balancePayment = view.findViewById<LinearLayout>(R.id.balance_payment)
        val payMoney = view.findViewById<TextView>(R.id.pay_money)
        val checkBalancePayment = view.findViewById<CheckBox>(R.id.check_balance_payment)
        val wechatPayment = view.findViewById<LinearLayout>(R.id.wechat_payment)
        val checkWechatPayment = view.findViewById<CheckBox>(R.id.check_wechat_payment)
        val alipayPayment = view.findViewById<LinearLayout>(R.id.alipay_payment)
        val checkAlipayPayment = view.findViewById<CheckBox>(R.id.check_alipay_payment)
        val goPay = view.findViewById<SuperButton>(R.id.go_pay)



        // Closes the popup without reporting any choice.
        textContent.setOnClickListener { dismiss() }

        balancePayment.setOnClickListener {
            // Only the balance row fills this text. For example, surplusmoney "12.50" shows
            // "(剩余:￥12.50)", and the text stays after switching to another row.
            payMoney.text = "(剩余:￥$surplusmoney)"
            paynumber = 0
            // The checkboxes are set by hand so exactly one is ticked, acting like a radio group.
            checkBalancePayment.isChecked = true
            checkWechatPayment.isChecked = false
            checkAlipayPayment.isChecked = false
            // Every row writes the same label. For example, paymoney "30" gives "去支付(30)".
            goPay.text = "去支付($paymoney)"
        }

        wechatPayment.setOnClickListener {
            paynumber = 1
            checkBalancePayment.isChecked = false
            checkWechatPayment.isChecked = true
            checkAlipayPayment.isChecked = false
            goPay.text = "去支付($paymoney)"
        }

        alipayPayment.setOnClickListener {
            paynumber = 2
            checkBalancePayment.isChecked = false
            checkWechatPayment.isChecked = false
            checkAlipayPayment.isChecked = true
            goPay.text = "去支付($paymoney)"
        }

        goPay.setOnClickListener {
            if (paynumber == -1) {
                TidalSeaApp.showToast("请选择支付方式")
            } else {
                // The popup stays open here, so the callback decides whether to dismiss it.
                costInterface.OnItemClickListener(paynumber, "")
            }
        }


    }


    fun showAtScreenBottom(parent: View) {
        // The popup sits at the bottom centre of the parent's window with no offset, and the
        // dimming is applied after it is shown.
        showAtLocation(parent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow() {
        // The cast throws if the popup was built with a non-Activity context.
        val window = context as Activity
        val attributes = window.window.attributes
        attributes.alpha = 0.5f
        window.window.attributes = attributes
        // The alpha returns to 1 when the popup closes. This replaces any dismiss listener set
        // earlier on this popup.
        setOnDismissListener {
            val attributes = window.window.attributes
            attributes.alpha = 1f
            window.window.attributes = attributes
        }
    }
}
