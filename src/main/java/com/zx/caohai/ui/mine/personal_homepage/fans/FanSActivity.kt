/*
 * Shows a refreshable list of fans, titled by the routed type: 1 for one's own fans and 2 for
 * another user's. Refresh and load-more both put the same four values into one shared map and ask
 * the presenter for the relation list. A result with flag 7 replaces the list contents and redraws
 * the adapter. Tapping a child view in a row shows the dialog and requests a follow or unfollow
 * for that user. Every success or error callback dismisses the dialog and ends both refresh and
 * load-more.
 */
package com.zx.caohai.ui.mine.personal_homepage.fans

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.mine.my_concerns.adapter.ConcernedusersAdapter
import com.zx.caohai.ui.mine.personal_homepage.PersonalHomePagePresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.my_concerns.Record
import com.zx.tidalseamodule.domin.mine.my_concerns.RelationList

import java.util.HashMap

class FanSActivity : BaseActivity<PersonalHomePagePresenter>(),BaseContract.BaseView{
    var currentPage = -1; //	当前页
    var pageSize = -1; //	每页条数
    @JvmField
    var userId: Int =-1; //	用户id
    @JvmField
    var queryType:Int = -1;//	查询类型
    @JvmField
    var type:Int = -1 //1我的粉丝 2TA的粉丝
    var concernedusersAdapter: ConcernedusersAdapter? = null

    override fun getPresenter(): PersonalHomePagePresenter {
        return PersonalHomePagePresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_include_view

    }
    var list:MutableList<Record> = mutableListOf<Record>()
    /**
     * One map is reused for every request, and each listener overwrites the same four keys.
     */
    var hashMap: HashMap<String, Any> = hashMapOf()

    override fun init() {

        // Must run before the when below, which reads the type filled in by injection.
        ARouter.getInstance().inject(this)

        when (type) {
            1 -> {
                val textView = findViewById<TextView>(R.id.title_content)
                textView.text = "我的粉丝"
            }
            2 ->{
                val textView = findViewById<TextView>(R.id.title_content)
                textView.text = "TA的粉丝"
            }
        }

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            hashMap.apply {
                put("currentPage", currentPage)
                put("pageSize", pageSize)
                put("queryType", queryType)
                put("userId", userId)
            }
            presenter.getRelationList(hashMap)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // pageSize -1 asks for every record, so load-more reloads the whole list.
            hashMap.apply {
                put("currentPage", currentPage)
                put("pageSize", pageSize)
                put("queryType", queryType)
                put("userId", userId)

            }
            presenter.getRelationList(hashMap)

        }
        // The adapter holds this same list object, so IsSuccess edits it in place rather than
        // assigning a new list.
        concernedusersAdapter = ConcernedusersAdapter(R.layout.item_my_concerns,list)
        findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = concernedusersAdapter
        findViewById<SwipeRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        concernedusersAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                dialog.show()
                // 2 (已关注) unfollows; 1 and 3 (关注, 回关) follow.
                presenter.getAttentionUser(if (list.get(position).attentionStatus == 2) 0 else 1,list.get(position).id)


            }
        })

    }

    override fun initListener() {

    }

    /**
     * Both finish calls run because either a refresh or a load-more may be pending; flags other
     * than 7 only stop the indicators and the dialog.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        when (flag) {
            7->{
                val data = o as RelationList
                list.clear()
                // Clearing first means load-more replaces rows instead of appending them: with 10
                // rows shown and 10 records returned, the list still shows 10.
                list.addAll(data.records)
                concernedusersAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * On error, the list keeps its previous rows.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun complete(flag: Int) {

    }

}
