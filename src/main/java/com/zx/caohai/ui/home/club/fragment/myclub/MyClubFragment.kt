/*
 * Shows two tabbed list pages, built from MyCreationFragmnet and MyJoiningFragment, in a ViewPager
 * linked to a TabLayout, and sets up the toolbar and add icon. init builds the pages and tabs,
 * then selects the tab at page. initListener attaches the click handlers. Both methods find views
 * through requireView(), so they can only run once the layout from rootView has been inflated.
 */
package com.zx.caohai.ui.home.club.fragment.myclub

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.MyCreationFragmnet
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.MyJoiningFragment
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.ViewPagerFragmentAdapter

import java.util.ArrayList

class MyClubFragment : BaseFragment<ClubPresenter>() {

    /**
     * Tab index selected at the end of init and read nowhere else, so it must be set before init
     * runs. An index outside 0..1 makes getTabAt return null, and no tab is selected.
     */
    var page: Int = 0

    override fun getPresenter(): ClubPresenter {
        return ClubPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_club
    }

    private val fragments = ArrayList<Fragment>()
    override fun init() {
        val listFragment1 = MyCreationFragmnet()
        listFragment1.arguments = Bundle()
        val listFragment2 = MyJoiningFragment()
        listFragment2.arguments = Bundle()
        fragments.add(listFragment1)
        fragments.add(listFragment2)
        // The fragment list and the title array must stay in the same order: position 0 is
        // my_creation and position 1 is my_joining.
        requireView().findViewById<ViewPager>(R.id.viewpage).adapter = ViewPagerFragmentAdapter(
            childFragmentManager,
            fragments,
            arrayOf(getString(R.string.my_creation), getString(R.string.my_joining))
        )
        // With only two pages, a limit of 2 keeps both child fragments alive while the user swipes
        // between them.
        requireView().findViewById<ViewPager>(R.id.viewpage).offscreenPageLimit = 2
        //tab跟ViewPager关联
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(requireView().findViewById(R.id.viewpage))
        // Tabs exist only after setupWithViewPager builds them from the adapter titles, so this
        // selection must come after that call.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(page)?.select()
    }

    override fun initListener() {
        // A tap anywhere on the toolbar finishes the whole hosting activity.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                requireActivity().finish()
            }
        })
        // Opens the club creation screen with no extras, while the item taps in MyCreationFragmnet
        // pass type 1 and an id.
        requireView().findViewById<ImageView>(R.id.ic_club_add).setOnClickListener {
            ARouter.getInstance().build("/ui/home/club/fragment/club/my_creation/create/CreateAClubActivity").navigation()
        }
    }
}
