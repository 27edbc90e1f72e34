/*
 * Shows two tabs, "我的创建" (my created) and "我的加入" (my joined), each backed by its own child
 * fragment in a ViewPager that is linked to a TabLayout. The add icon is hidden, and tapping the
 * toolbar closes the host activity. The presenter callbacks do nothing here, because the child
 * fragments do the loading.
 */
package com.zx.caohai.ui.home.club_activities.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.zx.caohai.R
import com.zx.caohai.ui.home.club_activities.ClubActivitiesPresenter
import com.zx.caohai.ui.home.club_activities.fragment.fragment.MyCreationFragment
import com.zx.caohai.ui.home.club_activities.fragment.fragment.MyJoiningFragment
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.common.view.ViewPagerFragmentAdapter

class MyActivitiesFragment : BaseFragment<ClubActivitiesPresenter>(), BaseContract.BaseView {

    override fun getPresenter(): ClubActivitiesPresenter = ClubActivitiesPresenter()
    /**
     * This is the index of the tab selected when the view is built. It has to be set before init
     * runs for the choice to take effect.
     */
    var page = 0

    override fun init() {
        requireView().findViewById<ImageView>(R.id.ic_club_add).visibility = View.GONE
        // The order of the fragments has to match the order of the titles passed to the adapter.
        // Index 0 is the created tab and index 1 is the joined tab.
        fragments.add(MyCreationFragment().apply { this.arguments = Bundle() })
        fragments.add(MyJoiningFragment().apply { this.arguments = Bundle() })

        requireView().findViewById<ViewPager>(R.id.viewpage).apply {
            this.adapter = ViewPagerFragmentAdapter(
                childFragmentManager, fragments, arrayOf<String>(
                    "我的创建", "我的加入"
                )
            )
        }
        // With only two pages, a limit of 2 keeps both child fragments alive while the user
        // switches between tabs.
        requireView().findViewById<ViewPager>(R.id.viewpage).offscreenPageLimit = 2
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.viewpage))
        // If page is not 0 or 1, getTabAt returns null and no tab is selected.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(page)?.select()
    }


    override fun initListener() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun rootView(): Int = R.layout.frgamnet_club
    private val fragments = java.util.ArrayList<Fragment>()
    override fun IsSuccess(flag: Int, t: Any?) {

    }

    override fun showError(flag: Int, e: Throwable?) {

    }

    override fun complete(flag: Int) {

    }


}
