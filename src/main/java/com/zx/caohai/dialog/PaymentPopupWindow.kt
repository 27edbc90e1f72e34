/*
 * Shows a bottom-anchored payment chooser whose WeChat and Alipay rows set paynumber to 1 or 2,
 * tick the matching box and put paymoney into the pay button's label. The pay button hands
 * paynumber and an empty string to costInterface, or shows a toast while no method is chosen. Open
 * it through showAtScreenBottom, since only that path dims the host Activity and installs the
 * dismiss listener that undims it.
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

class PaymentPopupWindow(private val context: Context,private val paymoney:String,private val costInterface: CostInterface) :
    PopupWindow(context) {

    init {
        init()
    }
    /**
     * -1 means no method picked yet; it is not reset on dismiss, so showing the same instance
     * again keeps the last choice.
     */
    var paynumber=-1
    fun init() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.pop_payment_window, null)
        contentView = inflate
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true
        val text_content=inflate.findViewById<TextView>(R.id.text_content)
        //余额支付
        val check_balance_payment=inflate.findViewById<CheckBox>(R.id.check_balance_payment)
        val wechat_payment=inflate.findViewById<LinearLayout>(R.id.wechat_payment)
        val check_wechat_payment=inflate.findViewById<CheckBox>(R.id.check_wechat_payment)
        val alipay_payment=inflate.findViewById<LinearLayout>(R.id.alipay_payment)
        val check_alipay_payment=inflate.findViewById<CheckBox>(R.id.check_alipay_payment)
        val button_go_payment=inflate.findViewById<SuperButton>(R.id.button_go_payment)
       // Tapping this text closes the popup; outside touches and back also dismiss it because the
       // window is focusable and outside-touchable.
       text_content.setOnClickListener {
           dismiss()
       }
        wechat_payment.setOnClickListener {
            paynumber=1
            check_wechat_payment.isChecked=true
            check_alipay_payment.isChecked=false
            button_go_payment.setText("去支付(" + paymoney + ")")
        }
        alipay_payment.setOnClickListener {
            paynumber=2
            check_wechat_payment.isChecked=false
            check_alipay_payment.isChecked=true
            button_go_payment.setText("去支付(" + paymoney + ")")
        }
        button_go_payment.setOnClickListener {
            if (paynumber==-1){
                TidalSeaApp.showToast("请选择支付方式")
                return@setOnClickListener
            }
            // The popup is not dismissed here, so it stays open after the callback.
            costInterface.OnItemClickListener(paynumber,"")
        }

        }



    fun showAtScreenBottom(parent: View?) {
        showAtLocation(parent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        popOutShadow()
    }
        //显示黑色阴影
    private fun popOutShadow() {

        //设置灰色背景以及黑色的透明度，为1则完全不透明
        val window = context as Activity?
//获得需要设置背景颜色的Activity

        val lp = window!!.window.attributes

        lp.alpha = 0.5f

        window.window.attributes = lp
        //完全不透明
        setOnDismissListener(
            OnDismissListener {
                val lp = window.window.attributes

                lp.alpha = 1f

                window.window.attributes = lp
            })
    }
}
