/*
 * Shows the registration records of one activity in a pull-to-refresh, paged list, and lets a
 * swipe menu cancel or drop a row. Refresh and load-more both call presenter.getctivtyapply, and
 * the reply comes back to IsSuccess under flag 2, where currentPage decides whether the page
 * replaces or extends list. For type 1, a swipe click stores the record in pendingCancel and sends
 * a cancel request, and the flag 4 reply then removes that record. showError undoes a failed page
 * step so that the same page is asked for again.
 */
package com.zx.caohai.ui.home.club_activities.cancellation_of_registration

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.home.club_activities.ClubActivitiesPresenter
import com.zx.caohai.ui.home.club_activities.adapter.RegistrationListAdapter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record

/**
 * 取消报名
 */
class CancellationOfRegistrationActivity : BaseActivity<ClubActivitiesPresenter>(), BaseContract.BaseView {

    /**
     * Created in init over list and attached to the recycler view; the menu and result handlers
     * dereference it with !!, so they rely on init having run.
     */
    var registrationListAdapter : RegistrationListAdapter? = null

    @JvmField
    @Autowired(name = "activityId")
    var activityId : String? = null
    /**
     * Page currently requested: refresh resets it to 1, load-more raises it before asking, and a
     * failed page request lowers it again.
     */
    var currentPage = 1
    var pageSize = 10

    @JvmField
    @Autowired(name = "type")
    var type = -1

    override fun rootView(): Int {
        return R.layout.activity_cancellation_of_registration
    }

    override fun getPresenter(): ClubActivitiesPresenter {
        return ClubActivitiesPresenter()
    }

    override fun init() {
        // Fills activityId and type from the route extras; the listeners and the menu creator
        // below read them only after this call.
        ARouter.getInstance().inject(this)
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            dialog.show()
            // activityId must hold a decimal integer: !! throws when it is null and toInt() throws
            // on any other text. Refresh asks for page 1 and load-more for the next page, with the
            // last argument fixed at 1.
            currentPage = 1
            presenter.getctivtyapply(currentPage, pageSize, activityId!!.toInt(), 1)
        }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            currentPage++
            presenter.getctivtyapply(currentPage, pageSize, activityId!!.toInt(), 1)
        }

        registrationListAdapter = RegistrationListAdapter(R.layout.item_registration_list, list)
        findViewById<SwipeRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // 设置RecyclerView
        findViewById<SwipeRecyclerView>(R.id.recyclerView).setSwipeMenuCreator(object : SwipeMenuCreator {
            override fun onCreateMenu(menu: SwipeMenu?, menu1: SwipeMenu?, i: Int) {
                val item = SwipeMenuItem(this@CancellationOfRegistrationActivity)
                // Only type 1 gets a styled, full-height cancel button 170 wide; for any other
                // type a bare item is still added to the right menu.
                if (type == 1){
                    item.setBackgroundColor(Color.parseColor("#EF6B47"))
                        .setText("取消报名")
                        .setTextColor(Color.WHITE)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setWidth(170)
                }
                menu1!!.addMenuItem(item) // 添加菜单到右侧。


            }

        })
        findViewById<SwipeRecyclerView>(R.id.recyclerView).setOnItemMenuClickListener(object : OnItemMenuClickListener{
            override fun onItemClick(bridge: SwipeMenuBridge?, i: Int) {
                bridge!!.closeMenu() // 关闭被点击的菜单。
                // 移除前先取出被点击的记录
                val record = registrationListAdapter!!.getData()[i]
                // i is the clicked row's adapter position, so getData()[i] and removeAt(i) refer
                // to the same record. For type 1 the row is removed only once the cancel request
                // succeeds.
                if (type != 1) {
                    // For types other than 1 the row is dropped from the adapter at once, and no
                    // request is sent.
                    registrationListAdapter!!.getData().removeAt(i)
                    registrationListAdapter!!.notifyDataSetChanged()
                }
                if (type == 1){
                    pendingCancel = record
                    dialog.show()
                    // record.activityId must be a decimal integer string, or !! or toInt() throws
                    // before the request goes out.
                    presenter.getctivtyapplyCancel(record.activityId!!.toInt(), record.id)
                }

            }

        })
        findViewById<SwipeRecyclerView>(R.id.recyclerView).adapter = registrationListAdapter
    }

    override fun initListener() {
    }

    override fun IsSuccess(flag: Int, `object`: Any?) {
        // Every reply closes the dialog and ends both the refresh and load-more indicators,
        // whichever one started the request.
        dialog.dismiss()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        when(flag){
            // A flag 2 result carries a ClubData page. Page 1 replaces the list; later pages are
            // appended.
            2 -> {
                var data  = `object` as ClubData
                // Example: after three pages, a pull-to-refresh sets currentPage to 1, so the old
                // records are cleared before page 1 is added.
                if (currentPage == 1) list.clear()
                list.addAll(data.records)
                registrationListAdapter!!.notifyDataSetChanged()
            }
            // Flag 3 only shows a toast and leaves the list as it is.
            3 -> {
                TidalSeaApp.showToast("删除成功")

            }
            4 -> {
                // remove(it) drops the first element equal to the held record; the slot is then
                // cleared, so a later flag 4 removes nothing.
                pendingCancel?.let { registrationListAdapter!!.getData().remove(it) }
                pendingCancel = null
                registrationListAdapter!!.notifyDataSetChanged()
                TidalSeaApp.showToast("取消报名成功")

            }
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        // Example: load-more raised currentPage to 3 and the request failed, so it goes back to 2
        // and the next load-more asks for page 3 again. Page 1 is never lowered.
        if (flag == 2 && currentPage > 1) currentPage--
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun complete(flag: Int) {
    }


    var list : MutableList<Record> = ArrayList()
    var hashMap : HashMap<String, Any?> = HashMap()
    /**
     * Record awaiting the cancel reply. A second cancel click before the reply overwrites it, so
     * only the last clicked record is removed on success.
     */
    private var pendingCancel : Record? = null


}
