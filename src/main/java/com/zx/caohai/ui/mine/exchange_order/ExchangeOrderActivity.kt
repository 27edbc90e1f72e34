/*
 * Builds a four-tab screen of exchange orders, with each tab an AllFragment filtered by an
 * orderStatus value passed in its arguments. init creates the fragments and binds them to the
 * ViewPager and the tab layout. The presenter callbacks are empty, so this activity itself shows
 * no request results.
 */
package com.zx.caohai.ui.mine.exchange_order

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zx.caohai.R
import com.zx.caohai.ui.mine.exchange_order.fragment.AllFragment
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.common.view.ViewPagerFragmentAdapter
import kotlinx.android.synthetic.main.activity_exchange_order.*

/**
 * 兑换订单列表
 */
class ExchangeOrderActivity : BaseActivity<ExchangeOrdePresenter>(), BaseContract.BaseView {

    private val fragments = ArrayList<Fragment>()
    // Index of the tab selected at the end of init; 0 picks the first tab.
    var page = 0

    override fun rootView(): Int {
        return R.layout.activity_exchange_order
    }

    override fun getPresenter(): ExchangeOrdePresenter {
        return ExchangeOrdePresenter()
    }

    override fun init() {
        val allBundle = Bundle()
        val shipBundle = Bundle()
        val receiveBundle= Bundle()
        val doneBundle = Bundle()
        val allFragment = AllFragment()
        allBundle.putInt("orderStatus",0)
        // The search text is read only once, during init, so later edits to titlt_editext do not
        // reach the fragments' arguments.
        allBundle.putString("title_car",titlt_editext.text.toString())
        allFragment.arguments = allBundle
        val shipFragment = AllFragment()
        shipBundle.putInt("orderStatus",3)
        shipBundle.putString("title_car",titlt_editext.text.toString())
        shipFragment.arguments = shipBundle
        val receiveFragment= AllFragment()
        receiveBundle.putInt("orderStatus",6)
        receiveBundle.putString("title_car",titlt_editext.text.toString())
        receiveFragment.arguments = receiveBundle
        val doneFragment = AllFragment()
        doneBundle.putInt("orderStatus",7)
        doneBundle.putString("title_car",titlt_editext.text.toString())
        doneFragment.arguments = doneBundle
        fragments.add(allFragment)
        fragments.add(shipFragment)
        fragments.add(receiveFragment)
        fragments.add(doneFragment)
        // The titles line up by position with the fragment list: status 0 is all orders, 3 is
        // awaiting shipment, 6 is awaiting receipt and 7 is completed.
        my_order_view_pager.adapter = ViewPagerFragmentAdapter(supportFragmentManager, arrayListOf(allFragment,shipFragment,receiveFragment,doneFragment), arrayOf("全部","待发货","待收货","已完成"))
        // With four pages, a limit of 4 keeps every other page alive, so switching tabs does not
        // rebuild their fragments.
        my_order_view_pager.offscreenPageLimit = 4//加载多少页面
        my_oder_xTablayout.setupWithViewPager(my_order_view_pager)
        my_oder_xTablayout.getTabAt(page)?.select()
    }

    override fun initListener() {
        ic_back.setOnClickListener {
            finish()
            removeActivity()
        }
    }

    override fun IsSuccess(flag: Int, `object`: Any?) {

    }

    override fun showError(flag: Int, e: Throwable) {

    }

    override fun complete(flag: Int) {

    }
}
