/*
 * Shows one filtered list of exchange orders and lets the user act on each order through
 * ExchangeOrdePresenter. init reads the status filter and title from the arguments and requests
 * the first page. It then wires pull-to-refresh and load-more to the same request and installs the
 * adapter and the child click handling. Some row taps open another screen by ARouter path, and
 * others call a presenter action behind the progress dialog. The presenter answers through
 * IsSuccess or showError with a flag; both dismiss the dialog and stop the refresh indicators, and
 * a page result replaces the shared list that the adapter reads.
 */
package com.zx.caohai.ui.mine.exchange_order.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.mine.exchange_order.ExchangeOrdePresenter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.exchange_order.Record
import com.zx.tidalseamodule.domin.mine.exchange_order.Shoporderpage

class AllFragment : BaseFragment<ExchangeOrdePresenter>(), BaseContract.BaseView {
    /**
     * orderStatus is overwritten from the arguments in init; currentPage and pageSize keep -1 in
     * the code shown and are passed unchanged to every page request.
     */
    var orderStatus = -1
    var currentPage = -1
    var pageSize = -1
    var title_car: String? = ""
    var hashMap: HashMap<String, Any> = HashMap()
    var allAdapter: AllAdapter? = null
    /**
     * The adapter is built over this same list instance, so IsSuccess fills it in place and then
     * notifies the adapter; assigning a new list here would leave the adapter showing the old one.
     */
    var list: MutableList<Record> = mutableListOf()
    override fun rootView(): Int {
        return R.layout.include_view
    }

    override fun init() {
        (arguments as Bundle).apply {
            this["orderStatus"].let {
                orderStatus = it as Int
            }
            this["title_car"].let {
                title_car = it as String
            }
        }
        // IsSuccess or showError dismisses this dialog, depending on which one the presenter
        // calls.
        dialog.show()
        presenter.getShoporderpage(currentPage, pageSize, orderStatus, title_car.toString())
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnRefreshListener {
                dialog.show()
                presenter.getShoporderpage(currentPage, pageSize, orderStatus, title_car.toString())
            }
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
            .setOnLoadMoreListener {
                dialog.show()
                presenter.getShoporderpage(currentPage, pageSize, orderStatus, title_car.toString())
            }
        allAdapter = AllAdapter(R.layout.item_order_all, list)
        view!!.findViewById<SwipeRecyclerView>(R.id.recyclerView).apply {
            adapter = allAdapter
        }
        view!!.findViewById<SwipeRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
        }
        // Position i indexes list directly; it lines up with the adapter rows because both read
        // the same list.
        allAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View,
                i: Int
            ) {
                when (view.id) {
                    R.id.item_linear -> {
                        ARouter.getInstance()
                            .build("/ui/mine/exchange_order/orderdetails/OrderDetailsActivity")
                            .withString(
                                "id",
                                list[i].id.toString()
                            ).navigation()
                    }
                    R.id.item_delete_order -> {
                        dialog.show()
                        // A successful delete comes back as flag 2, which shows a toast and
                        // requests the page again.
                        presenter.getShoporderdel(
                            list[i].id.toString()
                        )
                    }
                    R.id.item_confirm_exchange -> {
                        // These statuses match the labels set in AllAdapter. 3 reminds shipment, 6
                        // confirms receipt, and 7 opens shop details of the order's product.
                        when (list[i].orderStatus) {
                            3 -> {
                                dialog.show()
                                presenter.getShoporderremind(list[i].id)
                            }
                            6 -> {
                                dialog.show()
                                presenter.getShoporderconfirm(
                                    list[i].id.toString()
                                )
                            }
                            // Navigation starts no request, so no dialog is shown for this case.
                            7 -> {
                                ARouter.getInstance()
                                    .build("/ui/shop/ShopDetailsActivity")
                                    .withInt("id", list[i].productId)
                                    .navigation()
                            }
                        }
                    }
                }
            }

        })
    }

    override fun getPresenter(): ExchangeOrdePresenter {
        return ExchangeOrdePresenter()
    }

    override fun initListener() {
    }

    /**
     * On failure the dialog and both indicators are cleared, and the list keeps its previous
     * contents.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun complete(flag: Int) {

    }

    override fun IsSuccess(flag: Int, any: Any?) {
        dialog.dismiss()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        // Flag 0 carries a Shoporderpage, 1 means a reminder was sent, 2 means an order was
        // deleted and 3 a receipt confirmed; 2 and 3 reload the list. Any other flag only
        // dismisses the dialog and stops the refresh indicators.
        when (flag) {
            0 -> {
                // The cast throws a ClassCastException if the presenter sends flag 0 with any
                // other type.
                val shoporderpage = any as Shoporderpage
                list.clear()
                list.addAll(shoporderpage.records)
                allAdapter!!.notifyDataSetChanged()
            }
            1 -> {
                MyUtils.showSingleToast("提醒发货成功")
            }
            2 -> {
                MyUtils.showSingleToast("删除订单成功")
                presenter.getShoporderpage(currentPage, pageSize, orderStatus, title_car.toString())
            }
            // A confirmed receipt reloads the page without a toast, so the reloaded rows show the
            // order's new status and button text.
            3 -> presenter.getShoporderpage(currentPage, pageSize, orderStatus, title_car.toString())
        }
    }
}
