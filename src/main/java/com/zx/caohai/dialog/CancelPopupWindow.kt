/*
 * Builds a focusable confirmation popup whose texts depend on type, and reports button taps to a
 * CostInterface. The constructor inflates and wires the view at once. showAtScreenBottom then
 * centres the popup over the parent and dims the host Activity, and dismissing it restores full
 * brightness. Taps go out as codes with an empty string: 1 from the details line, which is shown
 * only for type 2, and 2 from the confirm button.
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
import android.widget.PopupWindow
import android.widget.TextView

import com.zx.caohai.R
import com.zx.caohai.view.CostInterface

 class CancelPopupWindow(
    private val context: Context,
    private val type: Int,
    private val costInterface: CostInterface
) : PopupWindow(context) {

    init {
        init()
    }

    fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_cancel_window, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A background drawable is set along with isOutsideTouchable so that a tap outside the
        // popup closes it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true
        val name = view.findViewById<TextView>(R.id.pop_name)
        val details = view.findViewById<TextView>(R.id.pop_details)
        val cancle = view.findViewById<TextView>(R.id.tv_cancel)
        val sure = view.findViewById<TextView>(R.id.tv_sures)
        // Type 2 shows the details line and relabels the confirm button, type 3 only changes the
        // title, and any other value keeps the texts from the layout.
        when (type) {
            2 -> {
                name.text = "报名活动需加入俱乐部"
                details.visibility = View.VISIBLE
                details.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        costInterface.OnItemClickListener(1, "")
                    }
                })
                sure.text = "加入"
            }
            3 -> name.text = "是否截止报名"
        }
        cancle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        sure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                costInterface.OnItemClickListener(2, "")
            }
        })
    }

    fun showAtScreenBottom(parent: View) {
        showAtLocation(parent, Gravity.CENTER, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow() {
        // The context must be an Activity or this cast throws; alpha 0.5 dims the whole window
        // behind the popup.
        val window = context as Activity
        val params = window!!.window.attributes
        params.alpha = 0.5f
        window.window.attributes = params
        setOnDismissListener(object : OnDismissListener {
            override fun onDismiss() {
                val params2 = window.window.attributes
                params2.alpha = 1f
                window.window.attributes = params2
            }


        })

    }
}
