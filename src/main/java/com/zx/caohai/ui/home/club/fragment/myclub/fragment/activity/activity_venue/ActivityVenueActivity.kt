/*
 * Shows a club's activity addresses as a paged list with pull-to-refresh, where a row can be
 * picked, edited or swiped away to delete it. Paging state lives in currentPage and pageSize,
 * which go to CreateActivePresenter.getActivityaddress. Results come back through IsSuccess and
 * showError keyed by flag: 2 for a list page and 5 for a delete. Picking a row returns its id and
 * name to the caller with result code 3000 and closes the screen. onResume reloads page 1, so
 * changes made on the edit screen appear on return.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.CreateActivePresenter
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue.adapter.ActivityVenueAdapter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.activity.ActivityAddress
import com.zx.tidalseamodule.domin.home.activity.Record
import kotlinx.android.synthetic.main.activity_activity_venue.*

/**
 * 活动地点
 */
@Route(path = "/ui/home/activity/activity_venue/ActivityVenueActivity")
class ActivityVenueActivity : BaseActivity<CreateActivePresenter>(), BaseContract.BaseView {
    // Set by ARouter.inject from the clubId extra. If the extra is missing it stays null, and
    // clubId.toString() then sends the text "null" with every request.
    @Autowired
    @JvmField
    var clubId: String? = null
    var activityVenueAdapter: ActivityVenueAdapter? = null
    var currentPage = 1
    var pageSize = 10
    // The adapter is built over this list. IsSuccess refills it in place, and the row handlers
    // read ids from it by position.
    var list = mutableListOf<Record>()
    override fun init() {
        ARouter.getInstance().inject(this)
        dialog.show()
        presenter.getActivityaddress(currentPage, pageSize, clubId.toString())
        // Pull to refresh reloads from the first page; pulling up loads the next page.
        smartRefreshLayout.setOnRefreshListener {
            currentPage = 1
            presenter.getActivityaddress(currentPage, pageSize, clubId.toString())
        }
        smartRefreshLayout.setEnableLoadMore(true)
        smartRefreshLayout.setOnLoadMoreListener {
            // Incremented before the request is made. IsSuccess and showError step it back when
            // that page comes back empty or fails.
            currentPage++
            presenter.getActivityaddress(currentPage, pageSize, clubId.toString())
        }
        activityVenueAdapter = ActivityVenueAdapter(R.layout.item_activity_venue, list)
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Item菜单创建器，在Item要创建菜单的时候调用。
        recyclerView.setSwipeMenuCreator { leftMenu, rightMenu, position ->
            val width = 170
            val height = ViewGroup.LayoutParams.MATCH_PARENT
            val deleteItem = SwipeMenuItem(this).setBackgroundColor(Color.parseColor("#EF6B47"))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setHeight(height)
                    .setWidth(width)
            rightMenu.addMenuItem(deleteItem)// 添加一个按钮到右侧侧菜单。
        }
        // 菜单点击监听。
        recyclerView.setOnItemMenuClickListener { menuBridge, position ->
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu()
            // 在移除之前取出地址id，适配器与list共用同一个列表
            val addressId = list[position].id.toString()
            // The row is removed before the server answers. If the delete fails, showError reloads
            // page 1, which brings the row back.
            activityVenueAdapter!!.data.removeAt(position)
            activityVenueAdapter!!.notifyDataSetChanged()
            dialog.show()
            presenter.getActiaddressDelete(addressId)

        }
        recyclerView.adapter = activityVenueAdapter
        activityVenueAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.ic_item_edit -> {
                    // Opens the edit screen with the row's id and type 1. The add button in
                    // initListener opens the same route with only clubId.
                    ARouter.getInstance().build("/ui/home/activity/activity_venue/edit_field/EditFieldActivity")
                            .withString("clubId", clubId.toString())
                            .withString("id", list[position].id.toString())
                            .withInt("type",1)

                            .navigation()

                }
                R.id.item_linear -> {
                    intent.putExtra("id", list[position].id.toString())
                    intent.putExtra("name", list[position].addressName.toString())
                    // The opening screen receives result code 3000 with the extras id and name.
                    // The extras are put on this activity's own launch intent before it is
                    // returned.
                    setResult(3000, intent)
                    finish()

                }
            }

        }
    }

    override fun complete(flag: Int) {
    }

    override fun rootView(): Int {
        return R.layout.activity_activity_venue
    }

    override fun getPresenter(): CreateActivePresenter {
        return CreateActivePresenter()
    }

    override fun initListener() {
        confirm_relationship.setOnClickListener {
            ARouter.getInstance().build("/ui/home/activity/activity_venue/edit_field/EditFieldActivity")
                    .withString("clubId", clubId.toString())
                    .navigation()

        }
    }



    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when (flag) {
            5 -> {
                TidalSeaApp.showToast("删除活动地址成功")
            }
            2 -> {
                o as ActivityAddress
                // Flag 2 refills the shared list in place, not the list object, so the adapter
                // sees the new page; later pages are appended.
                if (currentPage == 1) {
                    list.clear()
                } else if (o.records.isEmpty()) {
                    // An empty later page undoes the increment. For example, if page 4 is empty,
                    // currentPage goes back to 3, so the next pull asks for page 4 again.
                    currentPage--
                }
                list.addAll(o.records)
                activityVenueAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // The dialog and refresh spinner are closed for every flag; a failed delete reloads the list.
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        // Only a failed page after the first is rolled back. A failed page 1 leaves currentPage at
        // 1.
        if (flag == 2 && currentPage > 1) {
            currentPage--
        }
        if (flag == 5) {
            TidalSeaApp.showToast("删除活动地址失败")
            // Restarting at page 1 drops any later pages, because a flag 2 result for page 1
            // clears the list before adding.
            currentPage = 1
            dialog.show()
            presenter.getActivityaddress(currentPage, pageSize, clubId.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        dialog.show()
        // Resetting to page 1 makes IsSuccess clear the list rather than append to it, so the
        // screen shows a fresh first page on return.
        currentPage = 1
        presenter.getActivityaddress(currentPage, pageSize, clubId.toString())

    }
}
