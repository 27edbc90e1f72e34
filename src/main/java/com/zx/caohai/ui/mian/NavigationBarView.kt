/*
 * A bottom bar with four tabs, built from the navigation_bar layout. A tap on a tab rewinds all
 * four Lottie icons, plays the tapped tab's icon and reports the tab's index, 0 to 3, to the
 * listener. index remembers the current tab. The constructor selects the home tab before any
 * listener can be set, so a listener only hears about later tab changes, and a host has to show
 * tab 0 by itself at first.
 */
package com.zx.caohai.ui.mian

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.zx.caohai.R

/**
 * 首页底部导航: 首页、官方活动、商城、我的
 */
class NavigationBarView : LinearLayout, View.OnClickListener {

    /**
     * Optional; while it is null, taps still switch the icons but report nothing.
     */
    private var onNavigationBarClickListener: OnNavigationBarClickListener? = null

    /**
     * -1 so the first call to onClick from initView selects tab 0.
     */
    private var index = -1

    /**
     * The only constructor takes an AttributeSet, as XML inflation supplies.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        initView()

    }

    private fun initView() {
        // Inflates the tab views as children of this bar, so the findViewById calls below search
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.navigation_bar, this)
        findViewById<RelativeLayout>(R.id.rl_home_tab).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_official_events_tab).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_shop_tab).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_mine_tab).setOnClickListener(this)
        // Runs during construction, before any listener is set, so no callback fires.
        onClick(findViewById<RelativeLayout>(R.id.rl_home_tab))
    }

    fun setNavigationBarClickListener(onNavigationBarClickListener: OnNavigationBarClickListener) {
        this.onNavigationBarClickListener = onNavigationBarClickListener
    }

    /**
     * A tap on the tab that is already selected does nothing.
     */
    override fun onClick(v: View?) {
        // Views are compared by identity against each tab looked up again, so a view that is not
        // one of the four tabs does nothing.
        if (v == findViewById<RelativeLayout>(R.id.rl_home_tab)) {
            if (index != 0) {
                resetViews()
                findViewById<LottieAnimationView>(R.id.iv_home_icon).playAnimation()
                // The listener is called before index changes, with the new tab's number.
                onNavigationBarClickListener?.onClick(0)
                index = 0
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rl_official_events_tab)) {
            if (index != 1) {
                resetViews()
                findViewById<LottieAnimationView>(R.id.iv_official_events_icon).playAnimation()
                onNavigationBarClickListener?.onClick(1)
                index = 1
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rl_shop_tab)) {
            if (index != 2) {
                resetViews()
                findViewById<LottieAnimationView>(R.id.iv_shop_icon).playAnimation()
                onNavigationBarClickListener?.onClick(2)
                index = 2
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rl_mine_tab)) {
            if (index != 3) {
                resetViews()
                findViewById<LottieAnimationView>(R.id.iv_mine_icon).playAnimation()
                onNavigationBarClickListener?.onClick(3)
                // Recorded last, so a repeated tap on tab 3 is ignored by the check above.
                index = 3
            }
        }
    }

    /**
     * Stops all four icons and rewinds them to their first frame.
     */
    private fun resetViews() {
        // Cancelling alone would leave an icon on its current frame; setting progress to 0 returns
        // it to the start.
        findViewById<LottieAnimationView>(R.id.iv_home_icon).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_home_icon).progress = 0.0f

        findViewById<LottieAnimationView>(R.id.iv_official_events_icon).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_official_events_icon).progress = 0.0f

        findViewById<LottieAnimationView>(R.id.iv_shop_icon).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_shop_icon).progress = 0.0f

        findViewById<LottieAnimationView>(R.id.iv_mine_icon).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_mine_icon).progress = 0.0f
    }

    /**
     * Receives 0 for home, 1 for official events, 2 for shop and 3 for mine, matching the tab
     * order in onClick.
     */
    interface OnNavigationBarClickListener {
        fun onClick(index: Int)
    }
}
