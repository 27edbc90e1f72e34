package com.zx.caohai.ui.official_events.officiallist

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.official_events.OfficialEventsPresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.official_events.Record
import com.zx.tidalseamodule.domin.official_events.SelectPageByfficial
import kotlinx.android.synthetic.main.activity_official_list.*

/**
 * @Description: 官方活动列表
 */

class OfficialListActivity : BaseActivity<OfficialEventsPresenter>(), BaseContract.BaseView {
    // The first load and refresh request page 1 with 10 records; load-more requests the next page.
    var officialListAdapter: OfficialListAdapter? = null
    var currentPage: Int = 1
    var pageSize: Int = 10
    var list = mutableListOf<Record>()
    override fun getPresenter(): OfficialEventsPresenter {
        return OfficialEventsPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_official_list
    }

    override fun init() {
        // The dialog is dismissed in IsSuccess or showError, whichever callback arrives.
        dialog.show()
        presenter.getSelectPageByfficialActivity(currentPage, pageSize)

        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            presenter.getSelectPageByfficialActivity(currentPage, pageSize)
        }

        smartRefreshLayout.setOnLoadMoreListener {
            currentPage++
            presenter.getSelectPageByfficialActivity(currentPage, pageSize)

        }

        // The adapter holds this same list instance. IsSuccess therefore mutates it in place and
        // calls notifyDataSetChanged. Assigning a new list would leave the adapter showing the old
        // one.
        officialListAdapter = OfficialListAdapter(R.layout.item_official_list, list)
        recyclerView.adapter = officialListAdapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        officialListAdapter!!.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.item_linear) {
                // The position i indexes list directly, which matches because the adapter is
                // backed by that list. The WebView opens with type 3.
                ARouter.getInstance().build("/ui/mian/WebViewActivity")
                    .withString("uri", "${list[i].url}").withString("name", "${list[i].activityName}").withInt("type",3).navigation()
            }
        }
    }

    override fun initListener() {
    }
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        // finishRefresh runs for every flag, before the flag is checked.
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when (flag) {
            0 -> {
                val byfficial = o as SelectPageByfficial
                // Page 1 replaces the rows; later pages are appended.
                if (currentPage == 1) {
                    list.clear()
                }
                list.addAll(byfficial.records)
                officialListAdapter!!.notifyDataSetChanged()
            }
           
        }


    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        if (currentPage > 1) {
            currentPage--
        }
    }

    override fun complete(flag: Int) {
        
    }
}
