/*
 * Shows a bottom sheet where three mutually exclusive boxes map to number 1, 2 or 3, and an edit
 * field holds a registration fee. The confirm button forwards number and the raw fee text to
 * costInterface, and only choice 2 requires a non-blank fee. showAtScreenBottom opens the sheet
 * and dims the host Activity, and the dismiss listener set there restores full opacity.
 */
package com.zx.caohai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.allen.library.SuperButton
import com.zx.caohai.R
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.TidalSeaApp

class ScreenPopupWindow(private val context: Context,private val costInterface: CostInterface) :
    PopupWindow(context) {

    init {
        init()
    }
    /**
     * -1 means no box is ticked; the value survives dismissal, so the next show starts with the
     * previous choice in both number and the boxes.
     */
    var number=-1
    fun init() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.pop_screening_clubs, null)
        contentView = inflate
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true
       // Tapping this text closes the popup without calling costInterface.
       val back=inflate.findViewById<TextView>(R.id.text_content_back)
        val checkBox_free=inflate.findViewById<CheckBox>(R.id.checkBox_free)
        val pop_registration_fee=inflate.findViewById<AppCompatEditText>(R.id.pop_registration_fee)
        val checkBox_collecting=inflate.findViewById<CheckBox>(R.id.checkBox_collecting)
        val checkBox_since_closed=inflate.findViewById<CheckBox>(R.id.checkBox_since_closed)
        val yes_button=inflate.findViewById<SuperButton>(R.id.yes_button)
        back.setOnClickListener {
            dismiss()
        }
        // A click toggles this box itself, and the other two are cleared so at most one stays
        // checked. number follows the clicked box, and returns to -1 when this click unchecked it.
        checkBox_free.setOnClickListener {
            number=if (checkBox_free.isChecked) 1 else -1
            checkBox_free.isChecked=checkBox_free.isChecked
            checkBox_collecting.isChecked=false
            checkBox_since_closed.isChecked=false
        }
        checkBox_collecting.setOnClickListener {
            number=if (checkBox_collecting.isChecked) 2 else -1
            checkBox_free.isChecked=false
            checkBox_collecting.isChecked=checkBox_collecting.isChecked
            checkBox_since_closed.isChecked=false
        }
        checkBox_since_closed.setOnClickListener {
            number=if (checkBox_since_closed.isChecked) 3 else -1
            checkBox_free.isChecked=false
            checkBox_collecting.isChecked=false
            checkBox_since_closed.isChecked=checkBox_since_closed.isChecked
        }
        // Example: with box 2 ticked and a fee of "  ", the trimmed text is empty, so a toast
        // appears and nothing is sent; with number -1, 1 or 3 the text is passed on unchecked,
        // even if blank.
        yes_button.setOnClickListener {
            if (number==2){
                val toString = pop_registration_fee.text.toString()
                if (TextUtils.isEmpty(toString.trim { it <= ' ' })){
                    TidalSeaApp.showToast("请输入报名费用")
                    return@setOnClickListener
                }
            }
            // The fee is sent untrimmed here, unlike the text tested above, and the popup stays
            // open.
            costInterface.OnItemClickListener(number, pop_registration_fee.text.toString())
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
