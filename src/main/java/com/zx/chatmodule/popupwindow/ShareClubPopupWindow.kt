/*
 * Asks the user to confirm sharing by showing the given title in a centered popup with cancel and
 * share buttons. The constructor inflates and wires everything through init().
 * showAtScreenBottom() waits half a second before showing the popup and dimming the activity, and
 * the dismiss listener set at that point restores the activity's brightness. A share tap reports
 * index 1 with an empty string to CostInterface and leaves closing to the caller.
 */
package com.zx.chatmodule.popupwindow

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView

import com.zx.chatmodule.R
import com.zx.caohai.view.CostInterface

class ShareClubPopupWindow(
    private val context: Context,
    private var title: String,
    private val costInterface: CostInterface
): PopupWindow(context) {

    init {
        init()
    }

    fun init(){
        val conentView: View = LayoutInflater.from(context).inflate(R.layout.pop_share_club_window, null)
        contentView = conentView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true

        val popShareTitle = conentView.findViewById<TextView>(R.id.pop_share_title)
        val popTitle = conentView.findViewById<TextView>(R.id.pop_title)
        val popCancel = conentView.findViewById<TextView>(R.id.pop_cancel)
        val popShare = conentView.findViewById<TextView>(R.id.pop_share)

        // title is copied into the view once at construction, so later changes to the field do not
        // reach the view.
        popShareTitle.setText(title)

        popCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
               dismiss()
            }
        })
        popShare.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                costInterface.OnItemClickListener(1,"")
            }
        })
    }

    fun showAtScreenBottom(parent: View?) {
        // Handler() binds to the calling thread's Looper, so this method must be called from a
        // thread that has one, normally the main thread.
        Handler().postDelayed({  // 延迟500毫秒后显示
            showAtLocation(parent, Gravity.CENTER, 0, 0)
            // Dimming runs inside the delayed block, so the activity darkens only when the popup
            // actually appears.
            popOutShadow()
        }, 500)
    }
    /**
     * 弹窗显示时背景变暗，关闭后恢复
     */
    private fun popOutShadow() {
        val window: Window = (context as Activity).window
        val lp: WindowManager.LayoutParams = window.getAttributes()
        lp.alpha = 0.5f
        window.setAttributes(lp)
        this.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                val lp: WindowManager.LayoutParams = window.getAttributes()
                lp.alpha = 1f
                window.setAttributes(lp)
            }
        })
    }
}
