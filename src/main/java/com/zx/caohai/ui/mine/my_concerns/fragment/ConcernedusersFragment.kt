/*
 * Lists the users followed by the user whose id arrives in the fragment arguments, loading them
 * page by page through the presenter's getRelationList with queryType 2. Pull-to-refresh requests
 * page 1 and load-more requests currentPage + 1. Both reuse a single hashMap, whose currentPage
 * entry IsSuccess reads back to decide whether to replace or append. Tapping a row's checkbox
 * shows the dialog and calls getAttentionUser. Every result or error dismisses the dialog and ends
 * both the refresh and load-more indicators.
 */
package com.zx.caohai.ui.mine.my_concerns.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.mine.MinePresenter
import com.zx.caohai.ui.mine.my_concerns.adapter.ConcernedusersAdapter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.my_concerns.Record
import com.zx.tidalseamodule.domin.mine.my_concerns.RelationList

class ConcernedusersFragment : BaseFragment<MinePresenter>(), BaseContract.BaseView {
    var list: MutableList<Record> = ArrayList()
    var concernedusersAdapter: ConcernedusersAdapter? = null
    var currentPage = 1
    var pageSize = 10
    var queryType = 2
    /**
     * This is the shared request map. IsSuccess reads its currentPage entry, so it reflects the
     * most recently sent request.
     */
    var hashMap = HashMap<String, Any>()
    var userId = ""
    override fun rootView(): Int {
        return R.layout.include_view
    }

    override fun getPresenter(): MinePresenter {
        return MinePresenter()
    }


    override fun init() {
        // Expects userId as a String argument, which MyConcernsActivity supplies; any other type
        // makes the cast fail.
        userId = arguments?.get("userId") as String
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()

        // 刷新
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            hashMap.put("currentPage", 1)
            hashMap.put("pageSize", pageSize)
            hashMap.put("queryType",queryType)
            hashMap.put("userId", userId.toString())
            presenter.getRelationList(hashMap)
        }
        // 加载
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener{
            // Requests the page after the last one loaded; currentPage advances once it arrives.
            hashMap.put("currentPage", currentPage + 1)
            hashMap.put("pageSize", pageSize)
            hashMap.put("queryType",queryType)
            hashMap.put("userId", userId.toString())
            presenter.getRelationList(hashMap)
        }

        concernedusersAdapter = ConcernedusersAdapter(
                R.layout.item_my_concerns,
                list
        )

        view!!.findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = concernedusersAdapter
        view!!.findViewById<SwipeRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(activity)

        concernedusersAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                dialog.show()
                // Passes 0 and the tapped record's id. The answer arrives in IsSuccess, where only
                // flag 4 is handled, so the list is not redrawn for this call.
                presenter.getAttentionUser(0,list[position].id)
            }
        })

    }

    override fun IsSuccess(flag: Int, `object`: Any?) {
        dialog.dismiss()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        when (flag) {
            // Flag 4 carries the RelationList for a getRelationList request. For example, after a
            // refresh and one load-more the map holds 2, so the records are appended and
            // currentPage becomes 2, and the next load-more asks for page 3.
            4-> {
                val relationList = `object` as RelationList
                // Page 1 replaces the list; later pages are appended.
                val page = hashMap["currentPage"] as Int
                if (page == 1) list.clear()
                currentPage = page
                list.addAll(relationList.records)
                concernedusersAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * On an error, list and currentPage stay unchanged, so the next load-more requests the same
     * page again.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun initListener() {
    }

    override fun complete(flag: Int) {
    }
}
