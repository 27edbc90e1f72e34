/*
 * Shows a pull-to-refresh list of system messages with load-more and swipe-to-delete, driven
 * through NewsPresenter. Results arrive in IsSuccess and showError, and both always end the dialog
 * and the refresh animations. Only flag 3 carries a Messagepage, and its records replace the
 * contents of list, the list the adapter was created with. Deleting drops the row locally, then
 * sends the request with type 3.
 */
package com.zx.chatmodule.news.system_message

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.zx.chatmodule.R
import com.zx.chatmodule.news.NewsPresenter
import com.zx.chatmodule.news.adapter.SystemMessageAdapter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.news.Messagepage
import com.zx.tidalseamodule.domin.mine.news.Record
import kotlinx.android.synthetic.main.activity_list.*

/**
 * @Description: 系统消息
 */
class SystemMessageActivity : BaseActivity<NewsPresenter>() ,BaseContract.BaseView{
    var systemMessageAdapter : SystemMessageAdapter ? = null
    // Stays 1 here, so each request is for the first page.
    var currentPage:Int = 1
    // Each load-more adds 20 and nothing resets it, so refresh also uses the grown size.
    var pageSize:Int = 20
    var list : MutableList<Record> =  ArrayList()
    override fun rootView(): Int {
        return R.layout.activity_list
    }
    override fun getPresenter(): NewsPresenter {
        return NewsPresenter()
    }
    override fun init() {
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener{
            presenter.getMessagepage(currentPage,pageSize)
        }
        smartRefreshLayout.setOnLoadMoreListener{
            // Load-more refetches page 1 with a larger size instead of the next page. After one
            // load-more the request is page 1 with 40 records, and the whole list is replaced.
            pageSize += 20
            presenter.getMessagepage(currentPage,pageSize)
        }
        systemMessageAdapter = SystemMessageAdapter(R.layout.item_system_message,list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Each row gets one delete item that fills the row's height.
        recyclerView.setSwipeMenuCreator { _, menu, _ ->
            val deleteItem = SwipeMenuItem(this)
            deleteItem.setBackgroundColor(Color.parseColor("#EF6B47"))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(170)
            menu.addMenuItem(deleteItem)
        }
        recyclerView.setOnItemMenuClickListener{ menuBridge, position ->
            menuBridge.closeMenu()
            // read the id before the row is removed from the adapter data
            val id = systemMessageAdapter!!.data[position].id.toString()
            // The row is removed on screen before the delete request is even sent.
            systemMessageAdapter!!.data.removeAt(position)
            systemMessageAdapter!!.notifyDataSetChanged()
            val hashMap = HashMap<String,Any>()
            hashMap["id"] = id
            // Type 3 goes through getAccountnoticeDel, the same call NotificationMessageActivity
            // uses with type 2.
            hashMap["type"] = 3
            // IsSuccess or showError closes this when the request ends.
            dialog.show()
            presenter.getAccountnoticeDel(hashMap)
        }
        recyclerView.adapter = systemMessageAdapter
    }

    override fun initListener() {

    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when(flag){
            3->{
                val get = o as Messagepage
                // The list is refilled in place, so the object held since the adapter was created
                // stays the same.
                list.clear()
                list.addAll(get.records)
                systemMessageAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // A failed request only clears the loading state; a failed delete reloads the list.
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        // The reload uses the current pageSize, so it restores as many rows as were loaded.
        if (flag == 4) presenter.getMessagepage(currentPage,pageSize)
    }

    override fun complete(flag: Int) {

    }
}
