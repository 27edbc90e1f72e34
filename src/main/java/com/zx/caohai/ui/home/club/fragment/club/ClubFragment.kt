/*
 * Hosts two child pages, recommend and follow, in a ViewPager linked to a TabLayout, and wires the
 * toolbar and the add icon. init builds the pages and passes them, with matching titles, to
 * ViewPagerFragmentAdapter on the child fragment manager. It then links the tabs and selects the
 * tab at page. Every lookup goes through requireView(), so init and initListener must run only
 * once the fragment's view exists, or they throw.
 */
package com.zx.caohai.ui.home.club.fragment.club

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
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.common.view.ViewPagerFragmentAdapter
import com.zx.tidalseamodule.domin.home.club.Category

import java.util.ArrayList

/**
 *
 *
 * 俱乐部首页 分为推荐的 and 关注的
 *
 *
 */
class ClubFragment : BaseFragment<ClubPresenter?>(), BaseContract.BaseView {
    /**
     * Index of the tab selected at the end of init; it takes effect only if set before init runs.
     */
    var page = 0
    private val fragments = ArrayList<Fragment>()
    var list: List<Category> = ArrayList()

    override fun getPresenter(): ClubPresenter {
        return ClubPresenter();
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun init() {
        val myJoiningFragment = RecommendFragmnet()
        myJoiningFragment.arguments = Bundle()
        val myCreationFragmnet = FollowFragment()
        myCreationFragmnet.arguments = Bundle()
        // This order must match the title array below: index 0 is recommend and index 1 is follow.
        fragments.add(myJoiningFragment)
        fragments.add(myCreationFragmnet)

        requireView().findViewById<View>(R.id.viewpage).let {
            (it as ViewPager).adapter = ViewPagerFragmentAdapter(
                childFragmentManager, fragments, arrayOf(
                    getString(R.string.recommend),
                    getString(R.string.follow)
                )
            )
        }
        // With two pages, a limit of 2 keeps both pages' fragments alive instead of recreating
        // them on swipe.
        requireView().findViewById<ViewPager>(R.id.viewpage).offscreenPageLimit = 2

        // Runs after the adapter is set, so the TabLayout builds one tab per page from the
        // adapter's titles.
        requireView().findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(
            requireView().findViewById(
                R.id.viewpage
            )
        )

        // getTabAt returns null when page is outside 0..1, and the safe call then leaves the
        // default tab selected.
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(page)?.select()
    }

    fun initView() {

    }

    override fun initListener() {

        // Clicking the toolbar finishes the host activity, not just this fragment.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<ImageView>(R.id.ic_club_add).setOnClickListener {
            ARouter.getInstance().build("/ui/home/club/fragment/club/my_creation/create/CreateAClubActivity")
                .navigation()
        }
    }

    override fun IsSuccess(flag: Int, `object`: Any?) {
        dialog.dismiss()

    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }

    override fun rootView(): Int {
        return R.layout.frgamnet_club
    }

}
