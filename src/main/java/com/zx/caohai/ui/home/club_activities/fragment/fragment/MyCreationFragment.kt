/*
 * Shows club activities in a two-column grid, fetched page by page from ClubActivitiesPresenter,
 * with pull-to-refresh, load-more, a local name filter and Tencent location updates that feed the
 * search parameters. init registers for location and sets up the refresh callbacks and the
 * adapter. Each request sends all the filter fields, and IsSuccess with flag 0 refills list and
 * rebuilds listrecord from the search text. Typing in the search box rebuilds listrecord and swaps
 * the grid to an adapter over it. The two lists, the adapter and the filter fields are shared by
 * all these callbacks.
 */
package com.zx.caohai.ui.home.club_activities.fragment.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.zx.caohai.R
import com.zx.caohai.ui.home.club_activities.ClubActivitiesPresenter
import com.zx.caohai.ui.home.club_activities.adapter.ClubActivitiesAdapter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record

/**
 * 首页俱乐部我的创建！
 */
class MyCreationFragment :BaseFragment<ClubActivitiesPresenter>() ,BaseContract.BaseView,TencentLocationListener{
    /**
     * Sent as the page number on every request; nothing in this class changes it.
     */
    var currentPage =1
    /**
     * Grows by 10 on each load-more, so after two load-mores a request asks for 30 rows of page 1.
     */
    var pageSize =10
    var activityName =""    //名称
    var city =""    //城市
    var clubId =""    //俱乐部id
    var dateType =-1    //活动类型
    var km =-1   //附近，公里
    var isLocation =0   //是否允许定位
    /**
     * Default coordinates, used until onLocationChanged gets its first successful fix.
     */
    var latitude =29.664417    //纬度
    var longitude =106.615665   //经度
    var provinces ="" //省份
    var status =3   //状态分类
    /**
     * Holds every record from the last response; listrecord holds the ones whose name contains the
     * search text.
     */
    var list:MutableList<Record> =ArrayList<Record>()
    var listrecord:MutableList<Record> =ArrayList<Record>()
    var clubActivitiesAdapter :ClubActivitiesAdapter ?=null

    /**
     * Kept so onDestroy can unregister the same listener.
     */
    private var mLocationManager: TencentLocationManager? = null    //定位
    private var mLocation: TencentLocation? = null

    override fun rootView(): Int {
        return R.layout.fragment_activities_my;
    }

    override fun getPresenter(): ClubActivitiesPresenter {
        return ClubActivitiesPresenter();
    }

    /**
     * requestLocationUpdates returns 0 when the listener is registered; any other code is only
     * logged.
     */
    private fun initTencentLocationRequest() {
        val request = TencentLocationRequest.create()
        request.setInterval(30000).setRequestLevel(4).setAllowGPS(true)
        val requestLocationUpdates = TencentLocationManager.getInstance(activity).requestLocationUpdates(request, this)
        println("" + requestLocationUpdates)
        if (requestLocationUpdates == 0) {
            println("注册位置监听器成功！")
        } else {
            println("注册位置监听器失败！")
        }
    }

    override fun init() {
        /**
         * 地理位置定位 ----------start---------------
         */
        //获取服务实例
        mLocationManager = TencentLocationManager.getInstance(activity);
        //定位请求对象，可以设置定位请求参数。
        val request = TencentLocationRequest.create().setRequestLevel(1)
            .setInterval(500)
            .setAllowDirection(true)
        //注册位置监听器
        mLocationManager!!.requestLocationUpdates(request, this)
        /**
         * 地理位置定位 ----------end---------------
         */
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // This dialog is dismissed in IsSuccess or showError.
                dialog.show()
                // Sends the current filter fields, including the city and coordinates last written
                // by onLocationChanged.
                presenter.getFindByActivity(currentPage,pageSize,activityName,city,clubId,dateType,isLocation,km,latitude,longitude,provinces,status)
            }
        })
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(it: RefreshLayout) {
                // Load-more re-fetches from page 1 with a larger page size rather than fetching
                // the next page.
                pageSize+=10
                dialog.show()
                presenter.getFindByActivity(currentPage,pageSize,activityName,city,clubId,dateType,isLocation,km,latitude,longitude,provinces,status)
            }
        })
        clubActivitiesAdapter = ClubActivitiesAdapter(R.layout.item_club_activities,list)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView) .layoutManager = GridLayoutManager(activity, 2)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView) .adapter = clubActivitiesAdapter
        // Reads from list because this adapter is backed by list.
        clubActivitiesAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            ARouter.getInstance().build("/ui/home/club_activities/event_details/EventDetailsActivity").withString("activityId",list[position].activityId).navigation()
        }
    }

    override fun initListener() {
        requireView().findViewById<AppCompatEditText>(R.id.ic_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Rebuilds listrecord from list on each edit; an empty input keeps every record, since
            // contains("") is true.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.ic_delete).visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                val input = requireView().findViewById<AppCompatEditText>(R.id.ic_search).text.toString().trim()
                listrecord.clear()
                for (i in 0 until list.size){
                    if (list[i].activityName!!.contains(input)){
                        listrecord.add(list[i])
                    }
                    // Replaces the adapter with one over listrecord, so later clicks read from
                    // listrecord.
                    clubActivitiesAdapter = ClubActivitiesAdapter(R.layout.item_club_activities,listrecord)
                    requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView) .layoutManager = GridLayoutManager(activity, 2)
                    requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView) .adapter = clubActivitiesAdapter
                    clubActivitiesAdapter!!.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                        ARouter.getInstance().build("/ui/home/club_activities/event_details/EventDetailsActivity").withString("activityId",listrecord[position].activityId).navigation()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        requireView().findViewById<ImageView>(R.id.ic_delete).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Clearing the text fires onTextChanged with empty input, which hides this icon
                // and restores all records.
                requireView().findViewById<AppCompatEditText>(R.id.ic_search).setText("")
            }
        })
    }

    /**
     * Runs after a successful request, whether a refresh or a load-more started it.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        // Both finish calls run, whichever gesture started the request.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        when(flag){
            0 ->{
                // Flag 0 is the getFindByActivity result, and the cast expects ClubData.
                var clubData = o as ClubData
                // Replaces instead of appending, because load-more returns all rows from page 1
                // again.
                list.clear()
                list.addAll(clubData.records)
                val input = requireView().findViewById<AppCompatEditText>(R.id.ic_search).text.toString().trim()
                listrecord.clear()
                for (i in 0 until list.size){
                    // Reapplies the current search text so the filtered view matches the new data;
                    // records with a null name are left out.
                    if (list[i].activityName?.contains(input) == true){
                        listrecord.add(list[i])
                    }
                }
                // Both lists are changed in place, so whichever one backs the current adapter
                // shows the new data.
                clubActivitiesAdapter!!.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only ends the loading UI; list keeps its previous contents.
     */
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun complete(flag: Int) {

    }
    /**
     * Only a result equal to ERROR_OK is stored. The new values are used by the next request and
     * do not start one themselves.
     */
    override fun onLocationChanged(location: TencentLocation, code: Int, reason: String?) {
        if (code == TencentLocation.ERROR_OK) {
            mLocation = location
            val stringBuilder = StringBuilder()
            latitude = location.latitude
            longitude = location.longitude
            city = location.city
            provinces = location.province
        }
    }

    /**
     * 注销位置监听器
     */
    override fun onDestroy() {
        super.onDestroy()
        // The !! relies on init having set mLocationManager.
        mLocationManager!!.removeUpdates(this)
    }

    /**
     * Status changes from the location service are ignored.
     */
    override fun onStatusUpdate(name: String?, statusCode: Int, desc: String?) {
    }
}
