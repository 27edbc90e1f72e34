/*
 * Lists records fetched page by page with getMyArticlesByPage in a two-column staggered grid,
 * filtered by the text in ic_search. Pull-to-refresh, the search watcher and load more all send
 * the same request. Refresh and search reset currentPage to 1, while load more advances it.
 * IsSuccess handles flag 8 by replacing list on page 1 and appending to it otherwise, and
 * showError steps currentPage back after a failed later page. Tapping a card opens
 * MyCircleActivity with the record id.
 */
package com.zx.caohai.ui.home.club.fragment.myactivity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.fragment.adapter.MyActivityAdapter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record

class MyActivityFtagment : BaseFragment<ClubPresenter>(),BaseContract.BaseView {
    var myActivityAdapter: MyActivityAdapter?=null
    var list = mutableListOf<Record>()
    var listrecord = mutableListOf<Record>()
    /**
     * The 1-based page last requested; IsSuccess uses it to decide whether a response replaces
     * list or extends it.
     */
    var currentPage = 1
    var pageSize = 10
    override fun getPresenter(): ClubPresenter  =  ClubPresenter()

    override fun init() {
        requireView().findViewById<ImageView>(R.id.ic_club_add).visibility=View.GONE
        // Starts the first load; the request itself is made by the refresh listener set just
        // below.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                dialog.dismiss()
                // Page 1 makes IsSuccess clear the old rows before adding the response.
                currentPage = 1
                presenter.getMyArticlesByPage(currentPage,pageSize,"${requireView().findViewById<AppCompatEditText>(R.id.ic_search).text}")
            }
         })

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // Advanced before the request; showError steps it back if the request fails, so a
                // retried load more asks for the same page.
                currentPage ++
                pageSize=10
                dialog.dismiss()
                presenter.getMyArticlesByPage(currentPage,pageSize,"${requireView().findViewById<AppCompatEditText>(R.id.ic_search).text}")
            }
        })

        myActivityAdapter = MyActivityAdapter(R.layout.item_myactivity,list)
        // Two columns of varying height; the click handler below still uses positions to index
        // list directly.
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = myActivityAdapter
        myActivityAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The tapped record's id is passed as a string, together with type 1.
                ARouter.getInstance().build("/ui/home/club/details/my_circle/MyCircleActivity").withString("id","${list[position].id}").withInt("type",1).navigation()

            }

        })
    }

    override fun initListener() {
        // Tapping the toolbar finishes the host activity.
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                activity?.finish()
            }
        })

        requireView().findViewById<ImageView>(R.id.ic_club_add).setOnClickListener {
            ARouter.getInstance().build("/ui/home/club/fragment/club/my_creation/create/CreateAClubActivity").navigation()
        }
        requireView().findViewById<AppCompatEditText>(R.id.ic_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every keystroke sends a request and shows the clear button while there is text.
            // Clearing through ic_delete also lands here, with empty text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.ic_delete).visibility=if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // A change to the search text restarts from page 1, so the results replace the
                // current grid instead of being appended.
                currentPage = 1
                presenter.getMyArticlesByPage(currentPage,pageSize,"${requireView().findViewById<AppCompatEditText>(R.id.ic_search).text}")
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        requireView().findViewById<ImageView>(R.id.ic_delete).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                requireView().findViewById<AppCompatEditText>(R.id.ic_search).setText("")
            }

        })
    }

    /**
     * Both refresh and load more are finished for any flag, since either one may have started the
     * request.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        when(flag){
            8->{
                o as ClubData
                // A first-page response replaces the shown records; later pages are appended.
                if (currentPage == 1) list.clear()
                // Example: after pages 1 and 2 of 10 records each, a page-3 response of 10 grows
                // list from 20 to 30 rows.
                list.addAll(o.records)
                myActivityAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun complete(flag: Int) {
    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        // Undoes the increment from a failed load more: a failed page 3 puts currentPage back to
        // 2, while a failed page 1 stays at 1.
        if (currentPage > 1) currentPage--
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun rootView(): Int  =  R.layout.fragment_myactivity
}
