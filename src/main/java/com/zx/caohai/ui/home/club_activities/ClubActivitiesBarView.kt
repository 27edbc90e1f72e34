/*
 * Draws a two-tab bar and turns taps into index callbacks, 0 for the first tab and 1 for the
 * second. Each tap resets both icon animations, plays the tapped tab's animation and notifies the
 * listener, while index records the selected tab so that tapping it again is ignored. The
 * constructor selects the first tab before any listener can be set, so that first selection sends
 * no callback.
 */
package com.zx.caohai.ui.home.club_activities

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.zx.caohai.R
import kotlinx.android.synthetic.main.navigation_club_activities.view.*

class ClubActivitiesBarView(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs), View.OnClickListener {
    /**
     * 记录页签
     */
    private var index = -1

    /**
     * 底部栏点击事件
     */
    private var onNavigationBarClickListener: OnNavigationBarClickListener? = null


    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.navigation_club_activities, this)
        rl_activity_tab.setOnClickListener(this)
        rl_my_activity_tab.setOnClickListener(this)
        //默认第一个activity
        onClick(rl_activity_tab)

    }

    /**
     * 设置底部栏点击事件
     */
    fun setNavigationBarClickListener(onNavigationBarClickListener: OnNavigationBarClickListener) {
        this.onNavigationBarClickListener = onNavigationBarClickListener
    }


    override fun onClick(v: View?) {
        when {
            v == rl_activity_tab -> {
                // index starts at -1, so the first selection always passes this check.
                if (index == 0) {
                    return
                }
                resetViews()
                iv_activity_icon.playAnimation()
                if (onNavigationBarClickListener != null) {
                    // The listener is told before index changes, so during the callback index
                    // still holds the previous tab.
                    onNavigationBarClickListener!!.onClick(0)
                }
                index = 0

            }
            v == rl_my_activity_tab -> {
                if (index == 1) {
                    return
                }
                resetViews()
                iv_my_activity_icon.playAnimation()
                if (onNavigationBarClickListener != null) {
                    onNavigationBarClickListener!!.onClick(1)
                }
                index = 1
            }
        }

    }

    /**
     * 重置图标状态
     */
    private fun resetViews() {
        iv_activity_icon.cancelAnimation()
        // Setting progress to 0 after cancelling returns each icon to the start of its animation.
        iv_activity_icon.progress = 0F
        iv_my_activity_icon.cancelAnimation()
        iv_my_activity_icon.progress = 0F
    }

    interface OnNavigationBarClickListener {
        /**
         * 回调
         */
        fun onClick(index: Int)
    }
}
