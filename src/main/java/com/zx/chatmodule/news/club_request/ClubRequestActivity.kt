/*
 * Shows club join applications in a pull-to-refresh list and lets the user agree to or refuse each
 * one. Both refresh and load-more ask the presenter for page currentPage with pageSize rows.
 * Results come back through IsSuccess and are told apart by flag. Agree and refuse fill the shared
 * hashMap, show the dialog and send an audit request, and a successful audit triggers a fresh
 * refresh. Every success or error callback dismisses the dialog and stops both spinners.
 */
package com.zx.chatmodule.news.club_request

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.zx.chatmodule.R
import com.zx.chatmodule.news.NewsPresenter
import com.zx.chatmodule.news.adapter.ClubRequestAdapter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import kotlinx.android.synthetic.main.activity_list.*

class ClubRequestActivity : BaseActivity<NewsPresenter>(), BaseContract.BaseView {
    // currentPage is never changed here, so every request asks for page 1.
    var currentPage = 1
    // Grows by 20 on each load-more, e.g. 20, then 40, then 60, so one request covers every row
    // loaded so far.
    var pageSize = 20
    var list: MutableList<Record> = mutableListOf()
    var clubRequestAdapter: ClubRequestAdapter? = null
    // Reused for every audit; the same three keys are overwritten on each tap, so no value carries
    // over from an earlier row.
    var hashMap: HashMap<String, Any> = HashMap()
    override fun getPresenter(): NewsPresenter {
        return NewsPresenter()
    }

    override fun init() {
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // A refresh keeps the grown pageSize, so the rows already loaded stay in view.
                presenter.getPageInform(currentPage, pageSize)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // loading more grows the page size by a page and reloads from the same page
                pageSize += 20
                presenter.getPageInform(currentPage, pageSize)
            }
        })
        clubRequestAdapter = ClubRequestAdapter(R.layout.item_club_request, list)
        recyclerView.adapter = clubRequestAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        // position indexes list, which IsSuccess fills with the records shown in the rows.
        clubRequestAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_refuse -> {
                    // Refuse sends applyStatus 2 and agree sends 1; clubId and the applicant's
                    // userId go as strings, the latter under toUserId.
                    hashMap.put("applyStatus", 2)
                    hashMap.put("clubId", list[position].clubId.toString())
                    hashMap.put("toUserId", list[position].userId.toString())
                    // The dialog stays up until IsSuccess or showError dismisses it.
                    dialog.show()
                    presenter.getAuditApply(hashMap)
                }
                R.id.item_agree -> {
                    hashMap.put("applyStatus", 1)
                    hashMap.put("clubId", list[position].clubId.toString())
                    hashMap.put("toUserId", list[position].userId.toString())
                    dialog.show()
                    presenter.getAuditApply(hashMap)
                }
            }
        })
    }

    override fun initListener() {
    }

    override fun rootView(): Int {
        return R.layout.activity_list
    }

    override fun IsSuccess(flag: Int, `object`: Any?) {
        dialog.dismiss()
        // Both spinners are stopped whichever one was running, so each callback can end either
        // action.
        smartRefreshLayout!!.finishRefresh()
        smartRefreshLayout!!.finishLoadMore()
        when (flag) {
            // an application was audited: reload the requests
            6 -> {
                smartRefreshLayout!!.autoRefresh()
            }
            // a page of club requests arrived
            5 -> {
                val clubData: ClubData = `object` as ClubData

                // Clearing and then adding replaces the contents rather than appending, which fits
                // loading from page 1 with a larger page size.
                list.clear()
                list.addAll(clubData.records)
                clubRequestAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // On error the list keeps its previous contents; only the dialog and spinners are reset.
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout!!.finishRefresh()
        smartRefreshLayout!!.finishLoadMore()
    }

    override fun complete(flag: Int) {
    }
}
