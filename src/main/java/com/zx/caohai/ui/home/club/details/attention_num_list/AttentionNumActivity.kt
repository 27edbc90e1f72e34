/*
 * Shows the users returned by getFindClubAttentionUser for one club and lets the user open a chat
 * with any of them. init first injects clubId, then wires refresh and load-more to the presenter,
 * and binds the adapter to the shared list. Results return through IsSuccess under flag 27 and
 * replace the list contents. Failures come back through showError. Both paths close the loading
 * dialog and the refresh spinners.
 */
package com.zx.caohai.ui.home.club.details.attention_num_list

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import kotlinx.android.synthetic.main.activity_attention_num.*

class AttentionNumActivity : BaseActivity<ClubPresenter>(), BaseContract.BaseView{
    override fun getPresenter(): ClubPresenter {
        return ClubPresenter()
    }

    // @JvmField makes clubId a plain public field, so the injector class can assign it directly.
    @JvmField
    var clubId : String? = null
    var currentPage = 1
    // Starts at 20 and grows by 10 on each load-more, so the third load-more asks for 50 rows. A
    // later pull-to-refresh keeps the enlarged size.
    var pageSize = 20
    // The adapter holds this same list instance, so IsSuccess changes it in place and notifies the
    // adapter rather than assigning a new list.
    var list: MutableList<Record> = mutableListOf()
    var attentionNumAdapter: AttentionNumAdapter? =null

    override fun rootView(): Int {
        return R.layout.activity_attention_num
    }
    override fun initListener() {

    }

    override fun init() {
        // Must run before either listener fires, or clubId would still be null and be sent as the
        // text "null".
        ARouter.getInstance().inject(this)
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout!!.setOnRefreshListener {
            dialog.show()
            // The string template turns a null clubId into "null" rather than failing.
            presenter.getFindClubAttentionUser("$clubId", currentPage, pageSize)
        }
        // loading more widens the first page instead of advancing the page number
        smartRefreshLayout!!.setOnLoadMoreListener {
            pageSize += 10
            dialog.show()
            presenter.getFindClubAttentionUser("$clubId", currentPage, pageSize)
        }

        attentionNumAdapter = AttentionNumAdapter(R.layout.item_member_list, list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = attentionNumAdapter
        // position indexes list directly, which holds because the adapter displays that same list.
        attentionNumAdapter!!.setOnItemClickListener { adapter, view, position ->
            // no chat with oneself
            if (mmkv.decodeInt("id") != list[position].userId) {
                // Opens the chat route with the tapped user's id and nickname, under type 1.
                ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                    .withInt("id", list[position].userId)
                    .withInt("type", 1)
                    .withString("clubName", list[position].nickName)
                    .navigation()
            }
        }
    }

    override fun complete(flag: Int) {

    }

    // Every result closes the dialog and both spinners, whatever its flag, so neither stays stuck.
    // Only flag 27 carries the follower data.
    override fun IsSuccess(flag: Int, value: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when (flag) {
            27 -> {
                val datas = value as ClubData
                // Clear-then-add replaces everything shown. This fits the load-more scheme, where
                // each response already holds all rows from the start. For example, a 30-record
                // response replaces the 20 shown.
                list.clear()
                list.addAll(datas.records)
                attentionNumAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // Errors only stop the dialog and spinners, so the list keeps its previous rows.
    override fun showError(flag: Int, error: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }
}
