/*
 * Shows the second tab's club list. It is built like MyCreationFragmnet, but it sends status 3,
 * tags records with type 2 and keeps the search text in clubName. Pull-to-refresh and each search
 * edit call getSelectClubByTop. IsSuccess refills list, the same object the adapter draws, and
 * showError only stops the dialog and the refresh indicator. Only a tap on item_linear does
 * anything: it opens club details for the record at that position.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager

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

import java.util.HashMap

class MyJoiningFragment : BaseFragment<ClubPresenter>(), BaseContract.BaseView {
    override fun getPresenter(): ClubPresenter {
        return ClubPresenter()
    }

    override fun rootView(): Int {
        return R.layout.frgament_my_creation
    }

    var myCreationAdapter: MyCreationAdapter? = null

    var currentPage = 1

    var pageSize = 10

    /**
     * Sent as the third argument of every query from this fragment, where the creation tab sends
     * 4.
     */
    var status = 3

    var categoryName: String? = ""

    /**
     * Holds the latest search text. The text watcher writes it and pull-to-refresh reuses it, so a
     * refresh keeps the current filter.
     */
    var clubName: String? = ""

    /**
     * The adapter holds this list by reference and it is refilled in place, so tap positions index
     * it directly.
     */
    var list = mutableListOf<Record>()
    var listrecord = mutableListOf<Record>()
    var hashMap = HashMap<String, Any?>()

    override fun init() {
        // Starts a refresh when the page opens; the listener registered next sends the request.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object :
            OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A refresh always restarts at page 1 with size 10, since load-more is disabled
                // below.
                currentPage = 1
                pageSize = 10
                presenter.getSelectClubByTop(
                    currentPage,
                    pageSize,
                    status,
                    categoryName.toString(),
                    "",
                    clubName.toString(),
                    "",
                    "",
                    "",
                    "",
                    ""
                )
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
        myCreationAdapter = MyCreationAdapter(R.layout.item_club, list)

        // A linear layout manager is used, so records appear one per row.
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
                // Unlike the creation tab, this code does not check clubStatus. Any record tapped
                // on item_linear opens ClubDetailsActivity with its clubId, and taps on other
                // child views are ignored.
                when (view!!.id) {
                    R.id.item_linear -> {
                        ARouter.getInstance()
                            .build("/ui/home/club/details/ClubDetailsActivity")
                            .withString("clubId", list[i].clubId).navigation()
                    }
                }

            }
        })
    }

    override fun initListener() {
        requireView().findViewById<AppCompatEditText>(R.id.ic_search).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.ic_delete).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // The text is saved before the query so that later refreshes send it too; clearing
                // the box saves an empty string.
                clubName = requireView().findViewById<AppCompatEditText>(R.id.ic_search).text.toString()
                // A query is sent on every keystroke.
                presenter.getSelectClubByTop(
                    currentPage,
                    pageSize,
                    status,
                    categoryName.toString(),
                    "",
                    clubName.toString(),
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
                // Setting empty text fires onTextChanged, which hides the icon, empties clubName
                // and reloads the list.
                requireView().findViewById<AppCompatEditText>(R.id.ic_search).setText("")
            }
        })
    }

    /**
     * On failure, the rows already shown stay as they were.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    override fun IsSuccess(flag: Int, any: Any?) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        // Only flag 0 is handled; other flags just close the dialog and the indicator.
        when (flag) {
            0 -> {
                val data = any as ClubData
                // Null records leave the list untouched, while an empty array clears it. For
                // example, two records get type 2 at indexes 0 and 1 and replace the previous
                // rows.
                if (null != data.records) {
                    list.clear()
                    if (data.records.size > 0) {
                        var size = data.records.size
                        for (i in 0..size - 1) {
                            // Type 2 marks these rows as coming from this fragment for the shared
                            // MyCreationAdapter class, which the creation tab feeds with type 1.
                            data.records[i].type = 2
                        }
                        list.addAll(data.records)
                    }
                    myCreationAdapter!!.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Nothing happens on completion; IsSuccess and showError close the dialog and the indicator.
     */
    override fun complete(flag: Int) {
    }
}
