/*
 * Builds a full-width popup that shows a phone number and closes on its cancel button. A tap on
 * the phone row goes to the CostInterface callback with code 0. The constructor inflates and wires
 * the view through init. showAtScreenBottom then places the popup at the bottom of the screen and
 * dims the host activity window until the popup is dismissed.
 */
package com.zx.caohai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.zx.caohai.R
import com.zx.caohai.view.CostInterface

class SettingsPopupWindow(
    private val context: Context,
    private val phone: String,
    private val costInterface: CostInterface
) :
    PopupWindow(context) {
    init {
        init()
    }

    fun init() {
        val inflater = LayoutInflater.from(context)
        val popupWindow: View = inflater.inflate(R.layout.pop_settings_window, null)
        contentView = popupWindow
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x0000000))
        animationStyle = R.style.DetailAnimation
        // Because the popup is both focusable and outside-touchable, a back press or a tap outside
        // closes it. That also fires the dismiss listener, which restores the dimmed window.
        isFocusable = true
        isOutsideTouchable = true
        val pop_linear_phone = popupWindow.findViewById<LinearLayout>(R.id.pop_linear_phone)
        val pop_phone = popupWindow.findViewById<TextView>(R.id.pop_phone)
        val pop_canle = popupWindow.findViewById<Button>(R.id.pop_canle)
        pop_phone.setText(phone)
        pop_canle.setOnClickListener { dismiss() }
        // The row click does not dismiss the popup, so the callback decides whether to close it.
        pop_linear_phone.setOnClickListener(View.OnClickListener { costInterface.OnItemClickListener(0, "") })
    }

    fun showAtScreenBottom(activity_popup_window: View?) {
        showAtLocation(activity_popup_window, Gravity.BOTTOM, 0, 0)
        popOutShadow()
    }


    private fun popOutShadow() {
        val window = (context as Activity).window
        val lp = window.attributes
        lp.alpha = 0.5f
        window.attributes = lp
        setOnDismissListener(PopupWindow.OnDismissListener {
            val lp1 = window.attributes
            lp1.alpha = 1f
            window.attributes = lp1
        })
    }
}
