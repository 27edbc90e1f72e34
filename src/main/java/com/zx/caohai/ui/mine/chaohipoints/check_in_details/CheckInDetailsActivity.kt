/*
 * Shows a check-in summary above two lists: a horizontal strip of shop rewards and a two-column
 * grid of club activities. Route extras, injected first in init, fill the check-in day count and
 * today's hi-points for the header. Each pull-to-refresh or load-more sends one shop request and
 * one activity request. The results return through IsSuccess and refill the lists in place.
 * Tencent location updates keep the coordinates, city and province current, and the activity query
 * sends those values.
 */
package com.zx.caohai.ui.mine.chaohipoints.check_in_details

import android.util.Log

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.zx.caohai.R
import com.zx.caohai.ui.home.club_activities.adapter.ClubActivitiesAdapter
import com.zx.caohai.ui.mine.MinePresenter
import com.zx.caohai.ui.mine.chaohipoints.adapter.RewardAdapter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import com.zx.tidalseamodule.domin.shop.Shop
import com.zx.tidalseamodule.domin.shop.Record as ShopRecord
import kotlinx.android.synthetic.main.activity_check_in_details.*

class CheckInDetailsActivity : BaseActivity<MinePresenter>(), BaseContract.BaseView, TencentLocationListener {
    // Completion callbacks are ignored.
    override fun complete(flag: Int) {
    }

    // Returns a new MinePresenter on each call.
    override fun getPresenter(): MinePresenter {
        return MinePresenter()
    }

    //已签到天数
    @JvmField
    var count: Int = -1

    //今日赠送嗨值
    @JvmField
    var checkedInHiScore: Int = -1

    /**
     * 当前页
     */
    var currentPage = 1

    /**
     * 每页数量
     */
    var pageSize = 10

    /**
     * 活动名
     */
    var activityName: String? = ""

    //城市
    var city: String? = ""

    /**
     * 俱乐部id
     */
    var clubId: String? = ""

    // dateType and km are never changed here, so the activity query always sends 0 for both.
    var dateType = 0
    var km = 0

    /**
     * 是否定位
     */
    var isLocation = 1

    // Stays 0.0 until onLocationChanged records a successful fix, so early queries send 0.0
    // coordinates.
    var latitude = 0.0

    //省
    var provinces: String? = ""
    var longitude = 0.0

    /**
     * 活动状态
     */
    var status = 1

    // Sent as the string "102" in the shop request.
    var payType = 102

    // Holds the latest successful fix.
    private var mLocation: TencentLocation? = null

    // Created in init and released in onDestroy.
    private var mLocationManager: TencentLocationManager? = null

    override fun init() {
        // Must come before the header texts below, which read the injected count and
        // checkedInHiScore.
        ARouter.getInstance().inject(this)
        //初始化
        mLocationManager = TencentLocationManager.getInstance(this)
        //定位请求对象
        val request: TencentLocationRequest = TencentLocationRequest.create()
                .setRequestLevel(1)
                .setInterval(500).setAllowDirection(true)
        // 开启定位
        mLocationManager!!.requestLocationUpdates(request, this)


        // Starts a refresh, which is meant to run the refresh listener set just below.
        smartRefreshLayout.autoRefresh()
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener {
            // IsSuccess and showError each dismiss the dialog and stop both spinners, whichever
            // reply arrives first.
            dialog.show()
            presenter.getShopproduct(currentPage, pageSize, payType.toString())
            // Sends the location fields as they stand now. If city or province is null, toString
            // sends the text "null".
            presenter.getFindByActivity(currentPage, pageSize, activityName.toString(), city.toString(), clubId.toString(), dateType, isLocation, km, latitude, longitude, provinces.toString(), status)

        }
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener {
            // currentPage stays 1 and pageSize grows by a page, so each reply is a larger first page
            // (10, then 20, then 30 items). It replaces the list rather than appending to it.
            pageSize += 10
            dialog.show()
            // Refresh does not reset pageSize, so after two load-mores a pull-to-refresh asks for
            // 30 items.
            presenter.getShopproduct(currentPage, pageSize, payType.toString())
            presenter.getFindByActivity(currentPage, pageSize, activityName.toString(), city.toString(), clubId.toString(), dateType, isLocation, km, latitude, longitude, provinces.toString(), status)
        }

        // count 5 shows "已签到5天". Without the extra, the label shows -1.
        details_count.text = "已签到" + count + "天"
        details_checkedInHiScore.text = "今日+" + checkedInHiScore + "嗨值"

        // IsSuccess clears and refills listRewar in place and never reassigns it, then notifies
        // this adapter.
        rewardAdapter = RewardAdapter(R.layout.item_rewar, listRewar)
        recyclerView_reward.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView_reward.adapter = rewardAdapter
        // position indexes listRewar, so the tapped reward's id goes to the shop details screen.
        rewardAdapter!!.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/ui/shop/ShopDetailsActivity")
                    .withInt("id", listRewar[position].id).navigation()
        }
        clubActivitiesAdapter = ClubActivitiesAdapter(R.layout.item_club_activities, list)
        // Two columns.
        recyclerView.layoutManager = GridLayoutManager(this@CheckInDetailsActivity, 2)
        recyclerView.adapter = clubActivitiesAdapter
        // Opens the tapped activity's details using its activityId.
        clubActivitiesAdapter!!.setOnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/ui/home/club_activities/event_details/EventDetailsActivity")
                    .withString("activityId", list[position].activityId)
                    .navigation()
        }
    }

    override fun rootView(): Int {
        return R.layout.activity_check_in_details
    }

    override fun initListener() {
        // Opens the official events list with no extras.
        ic_square_activities.setOnClickListener {
            ARouter.getInstance().build("/ui/official_events/officiallist/OfficialListActivity")
                    .navigation()

        }
    }

    var list: MutableList<Record> = arrayListOf()
    var listRewar: MutableList<ShopRecord> = arrayListOf()

    //活动
    var clubActivitiesAdapter: ClubActivitiesAdapter? = null

    var rewardAdapter: RewardAdapter? = null


    // IsSuccess treats flag 9 as a Shop reply and flag 8 as ClubData. Any other flag only stops
    // the dialog and spinners.
    override fun IsSuccess(flag: Int, t: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when (flag) {
            // Replaces the whole reward list with the reply's records. It does not append them.
            9 -> {
                //签到
                val records = t as Shop
                listRewar.clear()
                listRewar.addAll(records.records)
                rewardAdapter!!.notifyDataSetChanged()
            }
            // Replaces the activity grid's contents with the reply's records.
            8 -> {
                //俱乐部列表
                val clubData = t as ClubData
                list.clear()
                list.addAll(clubData.records)
                clubActivitiesAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // A failed request leaves both lists as they were.
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun onLocationChanged(location: TencentLocation, errorCode: Int, reason: String?) {
        // Only a successful fix updates the fields. Failed fixes keep the previous values.
        if (errorCode == TencentLocation.ERROR_OK) {
            //定位成功
            mLocation = location;
            latitude = location.latitude
            longitude = location.longitude
            city = location.city
            provinces = location.province
            Log.e("TAG", "onLocationChanged: " + "")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location updates. The !! depends on init having created the manager.
        mLocationManager!!.removeUpdates(this)
    }

    // Status changes of location providers are ignored.
    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
    }


}
