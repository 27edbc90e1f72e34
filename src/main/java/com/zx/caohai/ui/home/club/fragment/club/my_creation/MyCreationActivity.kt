/*
 * Shows the user's created and joined clubs as two tabbed pages in an activity. init creates both
 * fragments and passes them, with titles, to ViewPagerFragmentAdapter on the activity's support
 * fragment manager. It then links the TabLayout to the ViewPager and selects the tab at page.
 */
package com.zx.caohai.ui.home.club.fragment.club.my_creation

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.MyCreationFragmnet
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.MyJoiningFragment
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.ViewPagerFragmentAdapter

import java.util.ArrayList

/**
 *
 *  * 我加入的俱乐部
 *  * 我创建的俱乐部
 *
 */
class MyCreationActivity : BaseActivity<ClubPresenter?>() {
    private val fragments = ArrayList<Fragment>()
    var page = 0

    override fun getPresenter(): ClubPresenter {
        return ClubPresenter();

    }

    override fun init() {
        // Whatever the variable names say, the first page is MyCreationFragmnet and the second is
        // MyJoiningFragment, matching the my_creation then my_joining titles below.
        val myJoiningFragment = MyCreationFragmnet()
        myJoiningFragment.arguments = Bundle()
        val myCreationFragmnet = MyJoiningFragment()
        myCreationFragmnet.arguments = Bundle()
        fragments.add(myJoiningFragment)
        fragments.add(myCreationFragmnet)

        findViewById<View>(R.id.viewpage).let {
            (it as ViewPager).adapter = ViewPagerFragmentAdapter(
                supportFragmentManager, fragments, arrayOf(
                    getString(R.string.my_creation),
                    getString(R.string.my_joining)
                )
            )
        }
        // Keeps both pages resident, so switching tabs does not recreate either fragment.
        findViewById<ViewPager>(R.id.viewpage).offscreenPageLimit = 2

        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewpage))

        // page defaults to 0, the creation tab; a value outside 0..1 gives null, and no tab is
        // selected here.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(page)?.select()

    }

    override fun initListener() {


    }

    override fun rootView(): Int {
        return R.layout.activity_club
    }
}
