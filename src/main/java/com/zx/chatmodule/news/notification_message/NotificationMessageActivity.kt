/*
 * Shows a pull-to-refresh list of notification records with load-more and swipe-to-delete, all
 * driven through NewsPresenter. Answers come back through IsSuccess and showError, and both stop
 * the dialog and the refresh animations. Flag 7 carries a Messagepage whose records replace the
 * contents of list, the list the adapter was built with. A delete removes the row locally first
 * and then sends the request with type 2.
 */
package com.zx.chatmodule.news.notification_message

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.zx.chatmodule.R
import com.zx.chatmodule.news.NewsPresenter
import com.zx.chatmodule.news.adapter.NotificationMessageAdapter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.news.Messagepage
import com.zx.tidalseamodule.domin.mine.news.Record
import kotlinx.android.synthetic.main.activity_list.*

/**
 * @Description: 通知消息 ， 系统消息列表界面一致
 */
class NotificationMessageActivity :BaseActivity<NewsPresenter>(), BaseContract.BaseView  {
    var notificationMessageAdapter : NotificationMessageAdapter ? = null
    // Never changed here, so every request asks for page 1.
    var currentPage:Int = 1
    // Grows by 20 on each load-more and is never reset, so a later refresh keeps the larger size.
    var pageSize:Int = 20
    var list : MutableList<Record> =  ArrayList()
    override fun getPresenter(): NewsPresenter {
        return NewsPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_list
    }

    override fun init() {
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener{
            presenter.getAccountnoticePage(currentPage,pageSize)
        }
        smartRefreshLayout.setOnLoadMoreListener{
            // Load-more fetches page 1 again with a bigger size rather than the next page. After
            // two load-mores the request is page 1 with 60 records, and IsSuccess swaps in the
            // whole result.
            pageSize += 20
            presenter.getAccountnoticePage(currentPage,pageSize)
        }
        notificationMessageAdapter = NotificationMessageAdapter(R.layout.item_notification_message,list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Every row gets a single full-height delete item.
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
            val id = notificationMessageAdapter!!.data[position].id.toString()
            // The row leaves the screen before the server answers.
            notificationMessageAdapter!!.data.removeAt(position)
            notificationMessageAdapter!!.notifyDataSetChanged()
            val hashMap = HashMap<String,Any>()
            hashMap["id"] = id
            // This screen sends type 2, while SystemMessageActivity sends 3 through the same
            // presenter call.
            hashMap["type"] = 2
            // Whichever of IsSuccess or showError runs next dismisses this again.
            dialog.show()
            presenter.getAccountnoticeDel(hashMap)
        }
        recyclerView.adapter = notificationMessageAdapter
    }

    override fun initListener() {

    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when(flag){
            7->{
                val get = o as Messagepage
                // Clearing and refilling in place keeps the same list object the adapter was
                // given.
                list.clear()
                list.addAll(get.records)
                notificationMessageAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // A failed request only clears the loading state; a failed delete reloads the list.
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        // The reload reuses the current pageSize, so it brings back as many rows as were showing.
        if (flag == 4) presenter.getAccountnoticePage(currentPage,pageSize)
    }

    override fun complete(flag: Int) {

    }
}
