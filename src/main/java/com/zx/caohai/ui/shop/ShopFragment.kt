/*
 * Shows shop products in a two-column staggered grid and opens a detail screen when a product is
 * tapped. ShopPresenter fetches products and reports back through IsSuccess and showError. Flag 0
 * carries a Shop whose records replace the contents of list, which the adapter displays.
 * Pull-to-refresh and load-more both issue the same request. The loading dialog and both refresh
 * indicators are closed on every result or error.
 */
package com.zx.caohai.ui.shop

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zx.caohai.R
import com.zx.caohai.ui.shop.adapter.ShopAdapter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.shop.Record
import com.zx.tidalseamodule.domin.shop.Shop

import kotlinx.android.synthetic.main.fragment_shop.*

class ShopFragment : BaseFragment<ShopPresenter>() ,BaseContract.BaseView{

    var shopAdapter: ShopAdapter? = null
    var list: MutableList<Record> = ArrayList()
    var listrecord: List<Record> = ArrayList()

    // Neither value is changed here, so refresh and load-more send the same paging arguments every
    // time.
    var currentPage = -1
    var pageSize = -1
    var payType: String? = "2,3"


    override fun getPresenter(): ShopPresenter = ShopPresenter()

         override fun rootView(): Int = R.layout.fragment_shop
        override fun init() {
//       首次进入时使用刷新控件进行请求
        smartRefreshLayout.autoRefresh()
            shopAdapter = ShopAdapter(R.layout.item_shop,list)
            recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.adapter = shopAdapter
            // position is used as an index into list to read the product id passed as the "id"
            // extra.
            shopAdapter!!.setOnItemClickListener { adapter, view, position ->
                ARouter.getInstance().build("/ui/shop/ShopDetailsActivity")
                    .withInt("id",list!!.get(position).id)
                    .navigation()
            }
    }

    override fun initListener() {
        }

    override fun onResume() {
        super.onResume()
        smartRefreshLayout.setOnRefreshListener { it: RefreshLayout ->
            dialog.show()
            presenter.getShopproduct(currentPage, pageSize, payType.toString())
        }
        smartRefreshLayout.setOnLoadMoreListener { it: RefreshLayout ->
            dialog.show()
            presenter.getShopproduct(currentPage, pageSize, payType.toString())
        }
    }

    override fun complete(flag: Int) {
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when (flag) {
            0 -> {
                var shop: Shop = o as Shop
                // Clearing before adding means a load-more result replaces the shown products
                // rather than appending to them.
                list.clear()
                list!!.addAll(shop.records)
                shopAdapter!!.notifyDataSetChanged()

            }
        }
    }

    // Any failure, whatever its flag, only stops the dialog and the indicators, and list keeps its
    // previous contents.
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

}
