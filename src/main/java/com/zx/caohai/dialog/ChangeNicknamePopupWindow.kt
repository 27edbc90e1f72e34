/*
 * Shows a centred popup with a nickname field and passes the entered text to a CostInterface with
 * code 1 when confirmed. The view is inflated and wired in the constructor. showAtScreenBottom
 * displays it and dims the host Activity, and the dismiss listener set there restores full
 * brightness.
 */
package com.zx.caohai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView

import com.zx.caohai.R
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.TidalSeaApp

 class ChangeNicknamePopupWindow(
    private val context: Context,
    private val costInterface: CostInterface
) : PopupWindow(context) {

    var number = -1
    init {
        init()
    }

    fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_change_nickname_window, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.DetailAnimation
        // Being focusable lets the EditText take keyboard input while the popup is open.
        isFocusable = true
        isOutsideTouchable = true
        var popNickname = view.findViewById<EditText>(R.id.pop_nickname)
        var cancle = view.findViewById<TextView>(R.id.tv_cancel)
        var sure = view.findViewById<TextView>(R.id.tv_sures)
        cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The check trims spaces and control characters, so input such as "  " shows a
                // toast and returns without a callback, and the popup stays open.
                if (TextUtils.isEmpty(popNickname.text.toString().trim { it <= ' ' })){
                    TidalSeaApp.showToast("请输入昵称")
                    return
                }
                // The untrimmed text is sent, so " a " reaches the callback with its spaces; the
                // popup is not dismissed here.
                costInterface.OnItemClickListener(1, popNickname.text.toString())
            }

        })
    }

    fun showAtScreenBottom(parent: View) {
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow() {
        var window = context as Activity
        var params = window!!.window.attributes
        params.alpha = 0.5f
        window.window.attributes = params
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                var params2 = window.window.attributes
                params2.alpha = 1f
                window.window.attributes = params2
            }


        })

    }
}
