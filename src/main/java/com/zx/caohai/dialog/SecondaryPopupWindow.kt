/*
 * Shows a bottom input bar for a reply whose field is prefilled with a reply prefix naming
 * nickname. The send button passes 0 plus the trimmed text to costInterface unless the text is
 * blank. showAtScreenBottom opens it and dims the host Activity until dismissal.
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
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import com.zx.caohai.R
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.TidalSeaApp

class SecondaryPopupWindow(private val context: Context,private val nickname:String, private val costInterface: CostInterface) :
    PopupWindow(context) {

    init {
        init()
    }

    fun init() {
        val inflate = LayoutInflater.from(context).inflate(R.layout.pop_secondary_window, null)
        contentView = inflate
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = R.style.DetailAnimation
        // Focusable is needed so the EditText in the popup can take keyboard input.
        isFocusable = true
        isOutsideTouchable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
        // Only this later value stays in effect, and adjust-resize lets the window shrink when the
        // soft keyboard opens.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        val popCircleEditext=inflate.findViewById<EditText>(R.id.pop_circle_editext)
        val popSend=inflate.findViewById<Button>(R.id.pop_send)
        if (nickname!=null) {
            // The field's own text is appended after the prefix, so any text the layout defines
            // follows the nickname.
            popCircleEditext.setText("回复 $nickname：${popCircleEditext.getText().toString().trim()}")
        }
       popSend.setOnClickListener {
            val sos : String = popCircleEditext.text.toString()
            // The prefix alone is not blank, so sending with only the prefix passes this check.
            if (TextUtils.isEmpty(sos.trim { it <= ' ' })){
                TidalSeaApp.showToast("说点什么。。。")
                return@setOnClickListener
            }
            // The popup is not dismissed after sending.
            costInterface.OnItemClickListener(0,popCircleEditext.getText().toString().trim())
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
