/*
 * Shows a club's activities as two tabbed list pages and opens the tab at index page. init first
 * has ARouter fill clubId from the launching intent, so the id is set before it is copied into
 * each fragment's Bundle along with an empty activityName. The pager adapter gets the two
 * fragments and two titles in the same order, and TabLayout takes its tabs from the pager. The
 * BaseView callbacks here do nothing; the fragments load and show the data themselves.
 */
package com.zx.caohai.ui.home.club.details.view_activity_status

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.tabs.TabLayout
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.details.view_activity_status.fragment.FinishedFragment
import com.zx.caohai.ui.home.club.details.view_activity_status.fragment.HaveInHandFragmnet
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.common.view.ViewPagerFragmentAdapter

class ViewActivityStatusActivity : BaseActivity<ClubPresenter>(),BaseContract.BaseView{

    @JvmField
    var clubId:String? = null

    /**
     * Index of the tab selected at the end of init: 0 selects the first fragment, 1 the second.
     */
    var page:Int = 0

    private val fragments = ArrayList<Fragment>()

    override fun getPresenter() = ClubPresenter()

    override fun init() {
        //依赖注入
        ARouter.getInstance().inject(this)
        // The shared layout has an add icon that this screen hides.
        val icClubAdd = findViewById<ImageView>(R.id.ic_club_add)
        icClubAdd.visibility = View.GONE
        val fragmnet = HaveInHandFragmnet()
        val bundle1 = Bundle()
        bundle1.putString("activityName", "")
        bundle1.putString("clubId", clubId.toString())
        fragmnet.arguments = bundle1
        val haveInHandFragmnet = FinishedFragment()
        val bundle = Bundle()
        bundle.putString("activityName", "")
        bundle.putString("clubId", clubId.toString())
        haveInHandFragmnet.arguments = bundle

        fragments.add(fragmnet)
        fragments.add(haveInHandFragmnet)

        // Fragments and titles pair by position, so the first title labels the first fragment
        // added above.
        findViewById<ViewPager>(R.id.viewpage).adapter =
            ViewPagerFragmentAdapter(supportFragmentManager, fragments, arrayOf("进行中","已结束"))
        // Keeps both pages created while switching tabs, so neither fragment is rebuilt and
        // reloaded.
        findViewById<ViewPager>(R.id.viewpage).offscreenPageLimit = 2
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpage))
        // getTabAt returns null for an index outside the tabs, and then no tab is selected.
        val tabAt: TabLayout.Tab? = findViewById<TabLayout>(R.id.tabLayout).getTabAt(page)
        tabAt?.select()
    }

    override fun initListener() {

    }

    override fun rootView() = R.layout.frgamnet_club

    override fun complete(flag: Int) {

    }

    override fun showError(flag: Int, e: Throwable?) {

    }

    override fun IsSuccess(flag: Int, o: Any?) {

    }
}
