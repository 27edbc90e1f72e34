/*
 * Shows one list of club records loaded through ClubPresenter, with pull-to-refresh and the search
 * box as the only triggers. A refresh or a text change calls getSelectClubByTop with page 1, size
 * 10, status 4 and the search text. The presenter replies through IsSuccess or showError, and both
 * stop the refresh indicator. On success the records are tagged with type 1 and copied into list,
 * the same object the adapter draws, so item taps can index it by position. Each tap is routed
 * through ARouter by the record's clubStatus.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.fragment.adapter.MyCreationAdapter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record

class MyCreationFragmnet : BaseFragment<ClubPresenter>(), BaseContract.BaseView {
    override fun getPresenter(): ClubPresenter {
        return ClubPresenter()
    }

    override fun rootView(): Int {
        return R.layout.frgament_my_creation
    }

    var myCreationAdapter: MyCreationAdapter? = null

    /**
     * This value never advances, because load-more is disabled below, so every request asks for
     * page 1.
     */
    var currentPage = 1

    var pageSize = 10

    /**
     * Sent as the third argument of every query from this fragment; MyJoiningFragment sends 3 in
     * the same place.
     */
    var status = 4

    var categoryName: String? = ""

    var clubName: String? = ""

    /**
     * The adapter holds this list by reference. It is cleared and refilled in place rather than
     * replaced, so the adapter always sees the current rows.
     */
    var list = mutableListOf<Record>()
    var listrecord = mutableListOf<Record>()

    override fun init() {
        // Starts a refresh when the page opens; the request itself is sent by the refresh listener
        // registered next.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // These are reset so that a refresh always fetches the first page of 10.
                currentPage = 1
                pageSize = 10
                // The search text is read from the field at the moment of the refresh. Only the
                // status, category and search slots carry values; the other slots are empty
                // strings.
                presenter.getSelectClubByTop(
                    currentPage,
                    pageSize,
                    status,
                    categoryName.toString(),
                    "",
                    requireView().findViewById<AppCompatEditText>(R.id.ic_search).text.toString(),
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }
        })
        // Only pull-to-refresh stays enabled, so the list only ever shows the result of a page 1
        // request.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        myCreationAdapter = MyCreationAdapter(R.layout.item_club, list)

        val layoutManager = StaggeredGridLayoutManager(
            2,
            StaggeredGridLayoutManager.VERTICAL
        )
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).setLayoutManager(layoutManager)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).setAdapter(myCreationAdapter)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView).setLayoutManager(
            LinearLayoutManager(activity)
        )
        myCreationAdapter!!.setOnItemChildClickListener(object :
            BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                i: Int
            ) {
                // A tap is routed first by the record's clubStatus, then by which child view fired
                // it. For example, status 1 on item_btn opens CreateActiveActivity with that
                // clubId, status 1 on item_linear opens ClubDetailsActivity, and a status not
                // listed here does nothing.
                when (list[i].clubStatus) {
                    1 -> {
                        when (view!!.id) {
                            R.id.item_btn -> {
                                ARouter.getInstance()
                                    .build("/ui/home/activity/CreateActiveActivity")
                                    .withString("clubId", list[i].clubId).navigation()
                            }
                            R.id.item_linear -> {
                                ARouter.getInstance()
                                    .build("/ui/home/club/details/ClubDetailsActivity")
                                    .withString("clubId", list[i].clubId).navigation()
                            }
                        }
                    }
                    // For status 0 the child view is not checked: any child tap opens
                    // CreateAClubActivity with type 1 and the club id passed as a string.
                    0 -> {
                        ARouter.getInstance()
                            .build("/ui/home/club/fragment/club/my_creation/create/CreateAClubActivity")
                            .withInt("type", 1)
                            .withString("id", "" + list[i].clubId)
                            .navigation()
                    }
                    // Status 2 takes exactly the same route as status 0.
                    2 -> {
                        ARouter.getInstance()
                            .build("/ui/home/club/fragment/club/my_creation/create/CreateAClubActivity")
                            .withInt("type", 1)
                            .withString("id", "" + list[i].clubId)
                            .navigation()
                    }
                }
            }
        })
    }

    override fun initListener() {
        // Every text change sends a new query, one per keystroke with no delay, and that includes
        // the clear done by ic_delete.
        requireView().findViewById<AppCompatEditText>(R.id.ic_search).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon is visible only while the box holds text.
                requireView().findViewById<ImageView>(R.id.ic_delete).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                presenter.getSelectClubByTop(
                    currentPage,
                    pageSize,
                    status,
                    categoryName.toString(),
                    "",
                    requireView().findViewById<AppCompatEditText>(R.id.ic_search).text.toString(),
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        requireView().findViewById<ImageView>(R.id.ic_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Clearing the text fires onTextChanged above, which hides this icon and reloads
                // the list with an empty search.
                requireView().findViewById<AppCompatEditText>(R.id.ic_search).setText("")
            }
        })
    }

    /**
     * On failure, only the dialog and the refresh indicator are closed, and list keeps its
     * previous rows.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    override fun IsSuccess(flag: Int, any: Any?) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        // Only flag 0 is handled; any other flag just closes the dialog and the indicator.
        when (flag) {
            0 -> {
                val data = any as ClubData
                // Null records leave the old rows on screen, while an empty array clears them. For
                // example, three records are tagged type 1 at indexes 0, 1 and 2 and then appended
                // to the emptied list.
                if (null != data.records) {
                    list.clear()
                    if (data.records.size > 0) {
                        var size = data.records.size
                        for (i in 0..size - 1) {
                            // Type 1 marks rows from this fragment; MyJoiningFragment tags the
                            // same Record type with 2 before passing it to the same adapter class.
                            data.records[i].type = 1
                        }
                        list.addAll(data.records)
                    }
                    // The list was changed in place, so the adapter is told to redraw every row.
                    myCreationAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Nothing happens when a request completes; IsSuccess and showError do all the cleanup.
     */
    override fun complete(flag: Int) {
    }
}
