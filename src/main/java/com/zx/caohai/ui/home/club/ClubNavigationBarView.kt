/*
 * A bar of four tabs, each a RelativeLayout holding a Lottie icon. Tapping a tab resets all four
 * icons to their first frame, plays the tapped tab's animation, reports its index 0–3 to the
 * listener and stores it in index. Tapping the tab that is already selected does nothing. The
 * constructor selects tab 0 before any listener can be set, so that first selection is not
 * reported, and later calls to onClick with a tab view move the highlight the same way a tap does.
 */
package com.zx.caohai.ui.home.club

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.zx.caohai.R

class ClubNavigationBarView : LinearLayout, View.OnClickListener {

    private var onNavigationBarClickListener: OnNavigationBarClickListener? = null

    /**
     * -1 means no tab is selected, so the first onClick in initView passes the index != 0 check.
     */
    private var index = -1

    /**
     * This is the only constructor, so the view can be created only with an AttributeSet, as when
     * it is inflated from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {

        initView()

    }

    private fun initView() {
        // The layout is attached to this view, so the tab and icon lookups below search its
        // children.
        LayoutInflater.from(context).inflate(R.layout.navigation_bar_club, this)
        findViewById<RelativeLayout>(R.id.rl_club_tab).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_myclub_tab).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_myactivity_tab).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_leaderboard_tab).setOnClickListener(this)
        // The listener is still null here, so the ?. call reports nothing and only the highlight
        // and index change.
        onClick(findViewById<RelativeLayout>(R.id.rl_club_tab))
    }

    fun setNavigationBarClickListener(onNavigationBarClickListener: OnNavigationBarClickListener) {
        this.onNavigationBarClickListener = onNavigationBarClickListener
    }

    /**
     * v is compared by identity with each tab view, so a view that is not one of the four tabs
     * changes nothing. The listener runs before index is updated, so inside the callback index
     * still holds the previous tab.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<RelativeLayout>(R.id.rl_club_tab)) {
            if (index != 0) {
                resetViews()
                findViewById<LottieAnimationView>(R.id.iv_club_icon).playAnimation()
                onNavigationBarClickListener?.onClick(0)
                index = 0
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rl_myclub_tab)) {
            if (index != 1) {
                resetViews()
                findViewById<LottieAnimationView>(R.id.iv_myclub_icon).playAnimation()
                onNavigationBarClickListener?.onClick(1)
                index = 1
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rl_myactivity_tab)) {
            if (index != 2) {
                resetViews()
                findViewById<LottieAnimationView>(R.id.iv_myactivity_icon).playAnimation()
                onNavigationBarClickListener?.onClick(2)
                index = 2
            }
        } else if (v == findViewById<RelativeLayout>(R.id.rl_leaderboard_tab)) {
            if (index != 3) {
                resetViews()
                findViewById<LottieAnimationView>(R.id.iv_leaderboard_icon).playAnimation()
                onNavigationBarClickListener?.onClick(3)
                index = 3
            }
        }
    }

    /**
     * Setting progress to 0 after cancelling returns each icon to its first frame, so only the
     * newly played icon shows its animated state.
     */
    private fun resetViews() {
        findViewById<LottieAnimationView>(R.id.iv_club_icon).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_club_icon).progress = 0.0f

        findViewById<LottieAnimationView>(R.id.iv_myclub_icon).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_myclub_icon).progress = 0.0f

        findViewById<LottieAnimationView>(R.id.iv_myactivity_icon).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_myactivity_icon).progress = 0.0f

        findViewById<LottieAnimationView>(R.id.iv_leaderboard_icon).cancelAnimation()
        findViewById<LottieAnimationView>(R.id.iv_leaderboard_icon).progress = 0.0f
    }

    interface OnNavigationBarClickListener {
        /**
         * index is 0 for rl_club_tab, 1 for rl_myclub_tab, 2 for rl_myactivity_tab and 3 for
         * rl_leaderboard_tab.
         */
        fun onClick(index: Int)
    }
}
