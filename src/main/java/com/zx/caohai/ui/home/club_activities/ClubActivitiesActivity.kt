/*
 * Hosts two fragment tabs in one container and switches between them when the bar reports a tap.
 * init reuses fragments the fragment manager already holds under their class-name tags, otherwise
 * creates them, then shows the first and hides the second. showFragment hides the current one and
 * adds or shows the chosen one, so each fragment is added once and after that only toggled by
 * visibility. currentFragment must always name the visible fragment, because resetFragmentState
 * hides whatever it points to.
 */
package com.zx.caohai.ui.home.club_activities

import androidx.fragment.app.Fragment

import com.zx.caohai.R
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.CreateActivePresenter
import com.zx.caohai.ui.home.club_activities.fragment.ClubActivitiesFragment
import com.zx.caohai.ui.home.club_activities.fragment.MyActivitiesFragment
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import kotlinx.android.synthetic.main.activity_club_activities.*

class ClubActivitiesActivity : BaseActivity<CreateActivePresenter>(), BaseContract.BaseView {


    private var fragments: MutableList<Fragment> = mutableListOf()
    lateinit var currentFragment: Fragment
    override fun getPresenter(): CreateActivePresenter {
        return CreateActivePresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_club_activities
    }

    override fun init() {

        // Finding by tag reuses fragments the manager restored, so recreating the screen does not
        // stack a second copy in the container.
        val firstFragment = supportFragmentManager.findFragmentByTag(ClubActivitiesFragment::class.java.name) as? ClubActivitiesFragment ?: ClubActivitiesFragment()
        val secondFragment = supportFragmentManager.findFragmentByTag(MyActivitiesFragment::class.java.name) as? MyActivitiesFragment ?: MyActivitiesFragment()
        // The first tab is added or shown here because the bar selects it while inflating, before this
        // listener is set, so no onClick(0) arrives for it.
        val transaction = supportFragmentManager.beginTransaction()
        if (firstFragment.isAdded) transaction.show(firstFragment)
        else transaction.add(R.id.container, firstFragment, firstFragment.javaClass.name)
        // A restored second tab would otherwise stay visible over the first; a new one is added
        // only on its first tap.
        if (secondFragment.isAdded) transaction.hide(secondFragment)
        // Allowing state loss lets the commit run even after state was saved, at the cost that
        // this change may not be kept.
        transaction.commitAllowingStateLoss()
        currentFragment = firstFragment
        navigation_club_activities_bar.setNavigationBarClickListener(object :
            ClubActivitiesBarView.OnNavigationBarClickListener {
            override fun onClick(index: Int) {
                when (index) {
                    0 -> showFragment(firstFragment)
                    1 -> showFragment(secondFragment)
                }
            }

        })
    }

    private fun showFragment(fragment: Fragment) {
        // Tapping the visible tab does nothing.
        if (fragment != currentFragment) {
            // The hide runs in its own transaction, committed before the add or show.
            resetFragmentState()
            if (!fragment.isAdded) {
                supportFragmentManager.beginTransaction()
                    .add(R.id.container, fragment, fragment.javaClass.name)
                    .commitAllowingStateLoss()
            }
            else
                supportFragmentManager.beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss()
            currentFragment = fragment
        }
    }


    /**
     * 隐藏当前Fragment
     */
    private fun resetFragmentState() {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(currentFragment)
            .commitAllowingStateLoss()

    }


    override fun initListener() {
    }

    override fun complete(flag: Int) {
    }

    override fun IsSuccess(flag: Int, o: Any?) {
    }

    override fun showError(flag: Int, e: Throwable?) {
    }
}
