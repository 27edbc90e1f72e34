/*
 * Shows a two-column staggered grid of one club's activity records, fetched page by page through
 * ClubPresenter.getFindByActivity1 using the clubId argument, status and the name typed in the
 * search box. Pull-to-refresh, load-more and every search keystroke all send a request. Replies
 * arrive in IsSuccess under flag 29: a first-page reply replaces the rows and later pages are
 * appended. currentPage is shared by these paths, and showError steps it back after a failed
 * load-more. Tapping a card opens the event details route with that card's activityId.
 */
package com.zx.caohai.ui.home.club.details.view_activity_status.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import kotlinx.android.synthetic.main.frgament_recommend.*

class HaveInHandFragmnet : BaseFragment<ClubPresenter>(), BaseContract.BaseView {

    // Sent as the status argument of every request; nothing in this class changes it.
    var status = 4
    // Reset to 1 on refresh or search and advanced on load-more; pageSize stays 10.
    var currentPage = 1
    var pageSize = 10

    // Name filter sent with each request; it starts empty and is replaced on every search text
    // change.
    var activityName: String? = ""
    var clubId: String? = ""

    // The adapter is built on this same list, so IsSuccess edits it in place and then notifies the
    // adapter.
    var list: MutableList<Record> = ArrayList()
    var finishedAdapter: FinishedAdapter? = null

    var listrecord: MutableList<Record> = ArrayList()

    override fun rootView(): Int {
        return R.layout.frgament_recommend
    }

    override fun getPresenter(): ClubPresenter {
        return  ClubPresenter()
    }

    override fun init() {

        // With no arguments or no clubId entry, toString on null gives the text "null", and that
        // text is sent as the club id.
        clubId = arguments?.get("clubId").toString()

        smartRefreshLayout.autoRefresh()

        smartRefreshLayout.setOnRefreshListener {
            dialog.show()
            currentPage = 1
            presenter.getFindByActivity1(
                currentPage,
                pageSize,
                clubId.toString(),
                activityName.toString(),
                status
            )
        }

        smartRefreshLayout.setOnLoadMoreListener {
            dialog.show()
            // Advanced before the request is sent; if it fails, showError steps it back so the
            // next load-more asks for the same page again.
            currentPage++
            presenter.getFindByActivity1(
                currentPage,
                pageSize,
                clubId.toString(),
                activityName.toString(),
                status
            )
        }
        finishedAdapter =
            FinishedAdapter(
                R.layout.item_club_activities,
                list as MutableList<Record>
            )
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter = finishedAdapter

        // position indexes list, the same instance the adapter displays.
        finishedAdapter!!.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/ui/home/club_activities/event_details/EventDetailsActivity")
                .withString("activityId",list[position].activityId)
                .navigation()
        }
    }

    override fun initListener() {
        ic_search.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The typed text is kept in activityName, so refresh and load-more keep using it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               ic_delete.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                activityName = ic_search.text.toString()
                // Each keystroke restarts at page 1, so the reply clears the rows instead of
                // appending to them.
                currentPage = 1
                presenter.getFindByActivity1(
                    currentPage,
                    pageSize,
                    clubId.toString(),
                    activityName.toString(),
                    status
                )
            }

            override fun afterTextChanged(s: Editable?) {}

        })

        ic_delete.setOnClickListener {
            // This fires onTextChanged, which reloads with an empty name and hides the delete
            // button.
            ic_search.setText("")
        }
    }

    // The loading dialog and both refresh indicators are closed for every flag, but only flag 29
    // updates the rows.
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when (flag) {
            29 -> {
                var data = o as ClubData
                // A first-page reply replaces the shown rows; later pages are appended.
                if (currentPage == 1) list.clear()
                list.addAll(data.records)
                finishedAdapter!!.notifyDataSetChanged()
            }
        }
    }

    override fun complete(flag: Int) {
    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        // Undoes a load-more increment; page 1 is never lowered, so a failed refresh or search
        // stays on page 1.
        if (currentPage > 1) currentPage--
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }
}
