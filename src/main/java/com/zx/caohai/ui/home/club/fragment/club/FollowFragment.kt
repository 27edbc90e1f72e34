/*
 * Shows a searchable list of clubs fetched with status 2, with no paging. A pull-to-refresh or any
 * edit of the search box calls getList with the box text. getList asks ClubPresenter for page
 * currentPage with pageSize rows. The reply arrives in IsSuccess, where flag 0 replaces the
 * contents of list. ClubAdapter renders that same list object, so it picks up the new rows only
 * because the list is refilled in place and then notified. A tap on a row's child view opens the
 * club details screen for that row.
 */
package com.zx.caohai.ui.home.club.fragment.club

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.fragment.adapter.ClubAdapter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import kotlinx.android.synthetic.main.frgament_my_creation.*

/**
 * 关注的俱乐部 (status 2)
 */
class FollowFragment : BaseFragment<ClubPresenter>(), BaseContract.BaseView {
    var clubAdapter: ClubAdapter? = null
    var currentPage = 1
    var pageSize = 10
    var status = 2
    // Backing list shared with clubAdapter; reassigning it instead of clearing and refilling would
    // leave the adapter showing the old rows.
    var list = mutableListOf<Record>()

    override fun getPresenter() = ClubPresenter()

    override fun rootView() = R.layout.frgament_my_creation

    override fun init() {
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener { getList(ic_search.text.toString()) }
        // With load-more off, each response replaces the whole list rather than adding a next
        // page.
        smartRefreshLayout.setEnableLoadMore(false)
        clubAdapter = ClubAdapter(R.layout.item_club, list)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = clubAdapter
        // The position indexes list directly, which matches the adapter because both hold the same
        // list; the "clubId" extra is what the details screen reads.
        clubAdapter!!.setOnItemChildClickListener { _, _, position ->
            ARouter.getInstance().build("/ui/home/club/details/ClubDetailsActivity")
                .withString("clubId", list[position].clubId).navigation()
        }
    }

    override fun initListener() {
        ic_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon shows only while there is text to clear.
                ic_delete.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Each change sends a new request with the full current text, so typing "abc"
                // sends three searches: "a", "ab" and "abc".
                getList(ic_search.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        // Setting empty text fires onTextChanged, which hides the icon and reloads with an empty
        // name.
        ic_delete.setOnClickListener { ic_search.setText("") }
    }

    fun getList(clubName: String) {
        // Only page, size, status and name vary here; the empty strings fill the presenter's
        // remaining filter arguments.
        presenter.getSelectClubByTop(currentPage, pageSize, status, "", "", clubName, "", "", "", "", "")
    }

    // Both this and showError end the refresh spinner, so a pull-to-refresh never stays stuck
    // whether the request succeeds or fails.
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        when (flag) {
            0 -> {
                list.clear()
                // A reply with flag 0 must carry ClubData, or this cast throws.
                list.addAll((o as ClubData).records)
                clubAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // On failure the previous rows stay on screen unchanged.
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
    }

    override fun complete(flag: Int) {
    }
}
