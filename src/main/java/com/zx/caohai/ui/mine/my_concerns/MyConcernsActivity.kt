/*
 * Shows two tabs, followed clubs and followed users, for either the current user or another user.
 * init first injects page, userId and type from the intent. It then sets the title from type,
 * passes userId to each fragment through its arguments, wires the pager to the tab layout and
 * finally selects the starting tab. The BaseView callbacks are empty, so the activity itself
 * reacts to no presenter results.
 */
package com.zx.caohai.ui.mine.my_concerns

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.launcher.ARouter
import com.androidkun.xtablayout.XTabLayout
import com.zx.caohai.R
import com.zx.caohai.ui.mine.MinePresenter
import com.zx.caohai.ui.mine.my_concerns.fragment.ConcernedusersFragment
import com.zx.caohai.ui.mine.my_concerns.fragment.ConcernsFragment
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.common.view.ViewPagerFragmentAdapter

class MyConcernsActivity : BaseActivity<MinePresenter>(),BaseContract.BaseView{

    override fun IsSuccess(flag: Int, `object`: Any?) {
    }

    override fun getPresenter(): MinePresenter {
        return MinePresenter()
    }

    override fun initListener() {
    }

    override fun complete(flag: Int) {
    }

    override fun showError(flag: Int, e: Throwable?) {
    }

    @JvmField
    var page: Int = 0

    @JvmField
    var userId: Int = -1//目标用户id

    @JvmField
    var type:Int=-1

    private val fragments = ArrayList<Fragment>()

    override fun rootView(): Int {
        return R.layout.activity_my_concerns
    }

    override fun init() {
        // This must run before the when and the bundles, since both read the injected fields and
        // would otherwise see the defaults 0, -1 and -1.
        ARouter.getInstance().inject(this)
        // Any other type, including the default -1, leaves the layout's title text unchanged.
        when(type){
            1->{
//                我的关注
                findViewById<TextView>(R.id.title_content).text = "我的关注"
            }
            2->{
//                目标用户的关注
                findViewById<TextView>(R.id.title_content).text = "Ta的关注"
            }
        }
        val fragment1 = ConcernsFragment()
        val bundle = Bundle()
        // ConcernsFragment receives userId as an Int together with a fixed status of 5.
        bundle.putInt("status",5)
        bundle.putInt("userId",userId)
        fragment1.arguments = bundle
        val fragment2 = ConcernedusersFragment()
        val bundle2 = Bundle()
        // ConcernedusersFragment casts this argument back to String, so userId is converted here:
        // for example, 42 becomes "42" and the default -1 becomes "-1".
        bundle2.putString("userId", userId.toString())
        fragment2.arguments = bundle2

        fragments.add(fragment1)
        fragments.add(fragment2)

        findViewById<ViewPager>(R.id.my_concerns_view_pager).adapter = ViewPagerFragmentAdapter(supportFragmentManager,
                arrayListOf(
                        fragment1,
                        fragment2
                ),
                arrayOf("关注的俱乐部", "关注的用户")
        )
        // With two fragments the limit is 2, so both pages stay alive and are not rebuilt when
        // tabs switch.
        findViewById<ViewPager>(R.id.my_concerns_view_pager).offscreenPageLimit = fragments.size
        findViewById<XTabLayout>(R.id.my_concerns_xTablayout).setupWithViewPager(findViewById<ViewPager>(R.id.my_concerns_view_pager))

        // page 0 selects the clubs tab and 1 selects the users tab; for any other index getTabAt
        // returns null, so the default tab stays selected.
        findViewById<XTabLayout>(R.id.my_concerns_xTablayout).getTabAt(page)?.select()

    }
}
