package com.zx.chatmodule.news

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.zx.chatmodule.R
import com.zx.chatmodule.news.adapter.NewsAdapter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.news.MessageCount
import com.zx.tidalseamodule.domin.wechat.MessageList
import kotlinx.android.synthetic.main.activity_news.*

class NewsActivity : BaseActivity<NewsPresenter>(), BaseContract.BaseView {
    var newsAdapter: NewsAdapter? = null
    // current always stays 1; paging grows size instead, so each request fetches from the start.
    var current: Int = 1
    var size: Int = 10
    var listMessage: MutableList<MessageList> = ArrayList()
    override fun rootView(): Int = R.layout.activity_news

    override fun getPresenter(): NewsPresenter = NewsPresenter()

    override fun init() {
        ARouter.getInstance().inject(this)
        dialog.show()
        presenter.getMessageCount()
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener {
            dialog.show()
            presenter.getMessageCount()
            presenter.getMessageList(current, size)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // Load-more asks page 1 for one more page: 10, then 20, then 30. The reply replaces
            // the whole list.
            size += 10
            presenter.getMessageList(current, size)
        }

        newsAdapter = NewsAdapter(R.layout.item_news, listMessage)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = newsAdapter
        // Only "user" (type 1) and "group" (type 2) messages open the chat screen; other types
        // ignore the tap.
        newsAdapter!!.setOnItemClickListener { adapter, view, position ->

            when (listMessage[position].messageType) {
                "user" -> {
                    ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                        .withInt("id", listMessage[position].messageId)
                        .withInt("type", 1)
                        .withString("clubName",listMessage[position].messageTitle)
                        .navigation()
                }
                "group" -> {
                    ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                        .withInt("id", listMessage[position].messageId)
                        .withInt("type", 2)
                        .withString("clubName",listMessage[position].messageTitle)
                        .navigation()
                }
            }
        }


    }

    override fun initListener() {


    }


    // Every reply, whatever its flag, closes the dialog and ends refresh and load-more. Flag 2
    // carries message counts; flag 9 carries the message list.
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when (flag) {
            2 -> {
                val data = o as List<MessageCount>
                // Count type 1 drives club requests, 2 notifications, 3 system messages. A type
                // absent from the reply gets no click listener.
                for (i in data.indices) {
                    when (data[i].type) {
                        1 -> {
                            // The badge is shown only when num > 0; nothing here hides it again.
                            if (data[i].num > 0) {
                                badge_view_with_number.visibility = View.VISIBLE
                                badge_view_with_number.setText(data[i].num.toString())
                            }
                            club_request.setOnClickListener {
                                ARouter.getInstance()
                                    .build("/news/club_request/ClubRequestActivity").navigation()
                            }
                        }
                        2 -> {
                            if (data[i].num > 0) {
                                notification_message_number.visibility = View.VISIBLE
                                notification_message_number.setText(data[i].num.toString())
                            }
                            notification_message.setOnClickListener {
                                ARouter.getInstance()
                                    .build("/news/notification_message/NotificationMessageActivity").navigation()
                            }
                        }
                        3 -> {
                            if (data[i].num > 0) {
                                systrem_message_number.visibility = View.VISIBLE
                                systrem_message_number.setText(data[i].num.toString())
                            }
                            systrem_message.setOnClickListener {
                                ARouter.getInstance()
                                    .build("/news/system_message/SystemMessageActivity").navigation()
                            }
                        }
                    }
                }
            }
            9 -> {
                val data = o as List<MessageList>
                // Clear then addAll keeps the same list instance the adapter was built with.
                listMessage.clear()
                listMessage.addAll(data)
                newsAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // A failure ends the same loading indicators, so none keeps spinning.
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun complete(flag: Int) {
    }

    // Reloads the counts and the list, at the current size, each time the screen returns to the
    // front.
    override fun onResume() {
        super.onResume()
        presenter.getMessageCount()
        presenter.getMessageList(current, size)
    }
}
