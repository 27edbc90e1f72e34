/*
 * Hosts four club tabs as fragments in one container and shows the tab chosen in a navigation bar,
 * starting on the tab given by lastIndex. init injects lastIndex from the intent, clears leftover
 * fragments, builds the fragment list, shows the start tab, moves the bar to that tab and only
 * then attaches the tap listener. switchFragment hides every added fragment and shows or adds the
 * chosen one, so a tab keeps its views after it is first shown. selectTab attaches arguments to a
 * tab by the same 0–3 index.
 */
package com.zx.caohai.ui.home.club

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.fragment.club.ClubFragment
import com.zx.caohai.ui.home.club.fragment.leaderboard.LeaderboardFragment
import com.zx.caohai.ui.home.club.fragment.myactivity.MyActivityFtagment
import com.zx.caohai.ui.home.club.fragment.myclub.MyClubFragment
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract

class ClubMainActivity : BaseActivity<ClubPresenter>(), BaseContract.SelectView, BaseContract.BaseView {

    /**
     * Filled from the intent extra of the same name by the inject call in init. It indexes both
     * fragments and the tab id list, so any value outside 0..3 throws IndexOutOfBoundsException.
     */
    @Autowired(name = "lastIndex") @JvmField var lastIndex: Int = 0

    private var fragments: MutableList<Fragment> = mutableListOf()

    override fun getPresenter(): ClubPresenter = ClubPresenter()

    override fun rootView(): Int = R.layout.activity_main_club

    override fun initListener() {

    }

    override fun init() {
        // Must run before lastIndex is read below; otherwise the default 0 is used.
        ARouter.getInstance().inject(this)
        // Tabs restored after recreation are dropped, so only the ones added below are shown.
        val tx = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it.id == R.id.container }.forEach { tx.remove(it) }
        // commitNow applies the removals at once, so they finish before the new fragments are
        // added to the container.
        tx.commitNow()
        // The order of these adds fixes the index mapping shared with the navigation bar and the
        // id list below.
        fragments.add(ClubFragment())
        fragments.add(MyClubFragment())
        fragments.add(MyActivityFtagment())
        fragments.add(LeaderboardFragment())
        switchFragment(fragments[lastIndex])
        // The bar selected tab 0 in its constructor; it is moved to lastIndex here, before the
        // listener is attached, so it highlights the shown tab and this listener only receives
        // later taps.
        val bar = findViewById<ClubNavigationBarView>(R.id.navigation_club_bar)
        // The id list has the same order as fragments, so lastIndex 2 selects rl_myactivity_tab.
        bar.onClick(bar.findViewById(listOf(R.id.rl_club_tab, R.id.rl_myclub_tab, R.id.rl_myactivity_tab, R.id.rl_leaderboard_tab)[lastIndex]))
        bar.setNavigationBarClickListener(object : ClubNavigationBarView.OnNavigationBarClickListener {
            override fun onClick(index: Int) {
                switchFragment(fragments[index])
                // Kept as the current tab; init is the only place that reads it.
                lastIndex = index
            }
        })
    }

    /**
     * Fragments stay attached once added and are only hidden, so their state survives a tab
     * switch. Each hide, show and add is its own commit, applied asynchronously. Example: on the
     * first switch from tab 0 to tab 3, tab 0 is hidden and tab 3 is added.
     */
    private fun switchFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        for (fragment1 in fragments) {
            if (fragment1.isAdded) {
                fragmentManager.beginTransaction().hide(fragment1).commit()
            }
        }
        if (fragment.isAdded) {
            fragmentManager.beginTransaction().show(fragment).commit()
        } else {
            fragmentManager.beginTransaction().add(R.id.container, fragment).commit()
        }
    }

    /**
     * idx uses the same 0..3 mapping as fragments; the arguments replace any set before on that
     * instance.
     */
    override fun selectTab(idx: Int, params: Bundle?) {
        fragments[idx].arguments = params
    }

    override fun IsSuccess(flag: Int, t: Any?) {
    }

    override fun complete(flag: Int) {
    }

    override fun showError(flag: Int, throwable: Throwable?) {
    }
}
