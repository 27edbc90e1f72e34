/*
 * Shows a small menu popup whose rows depend on role and reports which row was tapped through
 * costInterface. Role 1 hides the settings row and labels the last row as leaving the club. Role 2
 * shows the settings row and labels the last row as disbanding it. Wired rows send fixed indexes
 * with an empty string: share 0, settings 1, last row 2. showAtScreenBottom places the popup and
 * dims the host Activity until dismissal.
 */
package com.zx.caohai.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.zx.caohai.R
import com.zx.caohai.view.CostInterface

/**
 * 1代表玩家   2代表社长
 */
class ClubSharePopupWindow(private val context: Context,private val role:Int, private val costInterface:CostInterface) : PopupWindow(context) {

    /**
     * Values of role other than 1 or 2 leave every row without a click handler.
     */
    init {
        init()
    }
    fun init() {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_club_shape_window, null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0x00000000))
        animationStyle = R.style.DetailAnimation
        isFocusable = true
        isOutsideTouchable = true

        val shareOne = view.findViewById<TextView>(R.id.pop_share_one)
        val liear = view.findViewById<LinearLayout>(R.id.pop_liear)
        val clubSetting = view.findViewById<TextView>(R.id.pop_club_setting)
        val disbandTheClub = view.findViewById<TextView>(R.id.pop_disband_the_club)

        when (role) {
            1 -> {
                disbandTheClub.text = "退出俱乐部"
                shareOne.setOnClickListener {
                    costInterface.OnItemClickListener(0, "")
                }
                // In role 1, pop_liear is hidden and clubSetting gets no listener, so index 1 is
                // never sent.
                liear.visibility = View.GONE
                disbandTheClub.setOnClickListener {
                    costInterface.OnItemClickListener(2, "")
                }
            }
            2 -> {
                disbandTheClub.text = "解散俱乐部"
                // Role 2 is the only case that wires clubSetting to index 1.
                liear.visibility = View.VISIBLE
                shareOne.setOnClickListener {
                    costInterface.OnItemClickListener(0, "")
                }
                clubSetting.setOnClickListener {
                    costInterface.OnItemClickListener(1, "")
                }
                // The popup is not dismissed after any callback, so the receiver must close it if
                // needed.
                disbandTheClub.setOnClickListener {
                    costInterface.OnItemClickListener(2, "")
                }
            }
        }
    }


    fun showAtScreenBottom(parent: View) {
        // Despite the method name, the gravity is top-right, so the popup appears at the top-right
        // corner of the parent's window.
        showAtLocation(parent, Gravity.RIGHT or Gravity.TOP, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow() {
        // The cast throws unless the popup was built with an Activity context.
        val window = context as Activity
        val attributes = window.window.attributes
        // The whole host window drops to half opacity while the popup is shown.
        attributes.alpha = 0.5f
        window.window.attributes = attributes
        // Closing the popup restores full opacity. This replaces any earlier dismiss listener on
        // this popup.
        setOnDismissListener {
            val attributes = window.window.attributes
            attributes.alpha = 1f
            window.window.attributes = attributes
        }
    }
}
