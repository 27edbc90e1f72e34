/*
 * Shows a paged, swipe-enabled list of registration records for one activity, with the activity
 * id, `type` and `typeStatus` taken from route extras by ARouter injection in `init`.
 * Pull-to-refresh and load-more call the presenter with `currentPage`, and `IsSuccess` merges the
 * results into `list`, which the adapter was built on. A swipe-menu action records the row in
 * `pendingPosition`, shows the dialog and sends a delete (`type` 1) or cancel (`type` 2) request.
 * The row is removed only when the matching success flag arrives. The presenter reports results by
 * flag: 2 for the list, 3 for delete and 4 for cancel.
 */
package com.zx.caohai.ui.home.club_activities.registration_list

import android.graphics.Color
import android.util.Log
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.zx.caohai.R
import com.zx.caohai.ui.home.club_activities.ClubActivitiesPresenter
import com.zx.caohai.ui.home.club_activities.adapter.RegistrationListAdapter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import kotlinx.android.synthetic.main.activity_registration_list.*

class RegistrationListActivity : BaseActivity<ClubActivitiesPresenter>(), BaseContract.BaseView {


    // Returns a new presenter each time it is called; the base class exposes the result as
    // `presenter`.
    override fun getPresenter(): ClubActivitiesPresenter {
        return ClubActivitiesPresenter()
    }

    // Converted with `toInt()` on every list, cancel and refresh request, so it must be present
    // and numeric, or those calls throw.
    @Autowired
    @JvmField
    var activityId :String? = null

    var registrationListAdapter : RegistrationListAdapter? = null

    // One-based page number; refresh resets it to 1 and load-more increments it before requesting.
    var currentPage =1
    var pageSize =10
    // Defaults to -1 when the extra is absent; only 1 and 2 get a labelled swipe item or a click
    // action.
    @Autowired
    @JvmField
    var type = -1

    // Passed unchanged as the last argument of every list request.
    @Autowired
    @JvmField
    var typeStatus = 1

    var list :MutableList<Record> = ArrayList()

    // Reused for every delete request, so each request overwrites the same two keys instead of
    // building a new map.
    var hashMap :HashMap<String,Any> = HashMap()

    override fun complete(flag: Int) {
    }

    override fun rootView(): Int {
        return R.layout.activity_registration_list
    }

    override fun initListener() {

    }

    override fun init() {
        // Must run before any request, because it is what fills `activityId`, `type` and
        // `typeStatus`.
        ARouter.getInstance().inject(this)
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            presenter.getctivtyapply(currentPage,pageSize,activityId!!.toInt(),typeStatus)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request; `showError` steps it back if that page
            // fails to load.
            currentPage++
            presenter.getctivtyapply(currentPage,pageSize,activityId!!.toInt(),typeStatus)
        }
        registrationListAdapter = RegistrationListAdapter(R.layout.item_registration_list,list)
        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        recyclerView.setSwipeMenuCreator(object : SwipeMenuCreator {
            override fun onCreateMenu(menu: SwipeMenu, rightMenu: SwipeMenu, position: Int) {

                // MATCH_PARENT 自适应高度，传入数值则为具体高度
                val deleteItem = SwipeMenuItem(this@RegistrationListActivity)
                when (type) {
                    1 -> {
                        deleteItem
                            .setBackgroundColor(Color.parseColor("#EF6B47"))//背景色
                            .setText("删除") // 文字，还可以设置文字大小和颜色
                            .setTextColor(Color.WHITE)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(170)
                    }
                    2 -> {
                        deleteItem
                            .setBackgroundColor(Color.parseColor("#EF6B47"))//背景色
                            .setText("取消报名") // 文字，还可以设置文字大小和颜色
                            .setTextColor(Color.WHITE)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(170)
                    }
                }
                // A menu item is added for every row whatever `type` is.
                rightMenu.addMenuItem(deleteItem)
            }

        })

        recyclerView.setOnItemMenuClickListener(OnItemMenuClickListener { menuBridge, position: Int ->
            // 任何操作必须先关闭菜单
            menuBridge.closeMenu()
            when (type) {
                1 -> {

                    // `toString()` on a nullable gives a string even when `activityId` is null,
                    // unlike the cancel branch, which uses `!!`.
                    hashMap["activityId"] = activityId.toString()
                    hashMap["id"] = list[position].id.toString()
                    // Remembered so that `IsSuccess` knows which row to drop once the server
                    // confirms.
                    pendingPosition = position
                    dialog.show()
                    presenter.getctivtyapplyDel(hashMap)
                }
                2 -> {
                    Log.e("TAG", "init: ${registrationListAdapter!!.data.toString()}")
                    pendingPosition = position
                    dialog.show()
                    presenter.getctivtyapplyCancel(activityId!!.toInt(),registrationListAdapter!!.data.get(position).id)
                }
            }
            // The row is removed in IsSuccess once the server confirms the request.
        })

        recyclerView.adapter = registrationListAdapter
        registrationListAdapter!!.setOnItemClickListener { adapter, view, position ->
            when(type){
                1->{
                    ARouter.getInstance().build("/ui/home/club_activities/my_information_card/MyInformationCardActivity").navigation()
                }
            }

        }
    }

    // Every callback first clears the dialog and both indicators, so no spinner is left running
    // whichever request finished.
    override fun IsSuccess(flag: Int, data: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when(flag){
            2->{
                // Flag 2 replaces the whole list on the first page and appends later pages.
                val clubData = data as ClubData
                // For example, a refresh (page 1) returning 10 records leaves 10 rows, and a
                // following load-more (page 2) returning 4 records gives 14 rows.
                if (currentPage == 1) list.clear()
                list.addAll(clubData.records)
                registrationListAdapter!!.notifyDataSetChanged()
            }
            3-> {
                TidalSeaApp.showToast("删除成功")
                removePendingRow()
            }
            4-> {
                TidalSeaApp.showToast("取消报名成功")
                removePendingRow()
            }
        }
    }

    private var pendingPosition = -1

    // The index check skips removal when no action is pending (-1) or the list has since shrunk;
    // the reset stops a repeated success from removing a second row.
    private fun removePendingRow() {
        if (pendingPosition in registrationListAdapter!!.data.indices) {
            registrationListAdapter!!.data.removeAt(pendingPosition)
            registrationListAdapter!!.notifyDataSetChanged()
        }
        pendingPosition = -1
    }

    // For example, if load-more for page 3 fails, the page goes back to 2 so the next load-more
    // asks for page 3 again; failed deletes and cancels leave the row and the pending index as
    // they are.
    override fun showError(flag: Int, errorMsg: Throwable?) {
        // Errors stop the indicators and step a failed load-more back; nothing is shown to the user.
        if (flag == 2 && currentPage > 1) currentPage--
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }
}
