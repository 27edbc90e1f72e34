/*
 * Lists the clubs for one status and user in a pull-to-refresh, load-more list backed by
 * MinePresenter. init reads the two arguments, wires the refresh and load-more listeners to the
 * same paged request, and binds the adapter to the fragment's own list. Replies come back through
 * IsSuccess by flag: flag 3 fills the list and flag 12 starts another refresh. Tapping a row shows
 * the dialog and sends a request for that club. IsSuccess and showError both dismiss the dialog
 * and stop both loading indicators.
 */
package com.zx.caohai.ui.mine.my_concerns.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.mine.MinePresenter
import com.zx.caohai.ui.mine.my_concerns.adapter.ConcernsAdapter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record

/**
 * Shows clubs for the given status and user. A refresh replaces the whole list with the first page,
 * and each load-more appends the records of the next page.
 */
class ConcernsFragment : BaseFragment<MinePresenter>(),
    BaseContract.BaseView{
    var concernsAdapter : ConcernsAdapter? = null
    /**
     * Records asked for per page; every request sends this value unchanged together with
     * currentPage.
     */
    var pageSize = 10
    /**
     * 1-based page of the last request: a refresh sets it to 1 and each load-more adds one, so a
     * refresh followed by two load-mores asks for pages 1, 2 and 3.
     */
    var currentPage = 1
    var status : Int = 2
    var userId : Int = -1
    /**
     * Shared with the adapter by reference, so IsSuccess changes it in place and the click handler
     * can index it by row position.
     */
    var list : MutableList<Record> = ArrayList()
    override fun rootView(): Int =R.layout.include_view

    override fun getPresenter(): MinePresenter {
        return MinePresenter()
    }

    override fun init() {
     // Both arguments must be present as Int values; a missing bundle or key makes the cast throw
     // here.
     status = arguments?.get("status") as Int
     userId = arguments?.get("userId") as Int
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                currentPage = 1
                presenter.getSelectClubByTop1(currentPage, pageSize, status, userId)
            }

        })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(object :
            OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                currentPage++
                presenter.getSelectClubByTop1(currentPage, pageSize, status, userId)
            }

        })
        this.concernsAdapter = ConcernsAdapter(
            R.layout.item_my_concerns,
            list
    )
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = concernsAdapter
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)
        concernsAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                dialog.show()
                // The row position indexes list directly, which matches the adapter's rows because
                // both hold the same list instance.
                presenter.getAttentionClub(list[position].id.toString(),0)
            }

        })
    }

    override fun initListener() {
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        // Runs for every flag, so any reply ends the dialog and both the refresh and load-more
        // indicators, whichever one was active.
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        when(flag){
            // club list loaded
            3 ->{
                val data = o as ClubData
                // Clearing (on the first page) and refilling keeps the adapter's list instance,
                // so one notifyDataSetChanged redraws every row.
                if (currentPage == 1) list.clear()
                list.addAll(data.records)
                concernsAdapter!!.notifyDataSetChanged()
            }
            // reload the list
            12 ->{
                // Starting a refresh runs the refresh listener again, reloading from the first
                // page with the current pageSize.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
            }

        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        // Undoes the increment of a failed page load so the next load-more asks for the same page
        // again: if page 3 fails, currentPage drops back to 2 and the next load-more requests 3.
        // Page 1 is never decremented.
        if (flag == 3 && currentPage > 1) currentPage--
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun complete(flag: Int) {

    }

}
