/*
 * Shows club activities in a two-column staggered grid and opens an activity's detail screen when
 * one is tapped. The filter fields below are sent to presenter.getFindByActivity, and three things
 * trigger that call: pull-to-refresh, load-more and typing in the search box. Tencent location
 * fixes overwrite the coordinate, city and province fields, so later requests use the latest fix.
 * Each response reaches IsSuccess, which replaces the whole list. IsSuccess and showError both
 * close the dialog and stop the refresh and load-more indicators.
 */
package com.zx.caohai.ui.home.club_activities.fragment

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
 * 所有俱乐部活动列表
 **/
class ClubActivitiesFragment : BaseFragment<ClubActivitiesPresenter>(), BaseContract.BaseView, TencentLocationListener {

    // 腾讯定位

    private var mLocation: TencentLocation? = null

    private var mLocationManager: TencentLocationManager? = null

    var clubActivitiesAdapter: ClubActivitiesAdapter? = null
    /**
     * No shown path changes currentPage from 1. Load-more makes pageSize 10 larger each time, so
     * after two load-mores the request asks for the first 30 records of page 1.
     */
    var currentPage: Int = 1
    var pageSize: Int = 10
    var activityName: String? = ""
    var city: String? = ""
    var clubId: String? = ""
    var dateType: Int = 0
    /**
     * The filter values are sent exactly as stored. For the nullable strings, toString() turns a
     * null into the text "null".
     */
    var isLocation: Int = 1
    var km: Int = 0
    /**
     * These coordinates are used until onLocationChanged delivers a successful fix.
     */
    var latitude: Double = 29.664417
    var longitude: Double = 106.615665
    var provinces: String? = ""
    var status: Int = 1

    /**
     * The adapter is given this exact list, and IsSuccess refills it in place. Replacing the
     * reference instead of mutating it would leave the adapter showing stale data.
     */
    var list: MutableList<Record> = ArrayList()
    var listrecord: MutableList<Record> = ArrayList()

    override fun getPresenter(): ClubActivitiesPresenter {
        return ClubActivitiesPresenter()
    }


    /**
     * Location updates are registered only on API 23 and above. On older devices no fix arrives,
     * so the default coordinates and empty city and province stay in use.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (Build.VERSION.SDK_INT >= 23) {
            val permissions = arrayOf<String>(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // Asked while the updates below already run, so fixes arrive once it is granted.
            requestPermissions(permissions, 0)
            initTencentLocationRequest()
        }
    }


    override fun init() {

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()

        // Refresh goes back to the first 10 items, undoing any growth from load-more.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            currentPage = 1
            pageSize = 10
            dialog.show()
            presenter.getFindByActivity(
                currentPage,
                pageSize,
                activityName.toString(),
                city.toString(),
                clubId.toString(),
                dateType,
                isLocation,
                km,
                latitude,
                longitude,
                provinces.toString(),
                status
            )
        }
        // Load-more asks page 1 again with a larger size rather than the next page, so the reply
        // holds every record shown so far plus up to 10 more.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            pageSize += 10
            dialog.show()
            presenter.getFindByActivity(
                currentPage,
                pageSize,
                activityName.toString(),
                city.toString(),
                clubId.toString(),
                dateType,
                isLocation,
                km,
                latitude,
                longitude,
                provinces.toString(),
                status
            )
        }

        // The adapter wraps the same list object that IsSuccess clears and refills.
        clubActivitiesAdapter = ClubActivitiesAdapter(R.layout.item_club_activities, list)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
            .layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<SwipeRecyclerView>(R.id.recyclerView)
            .adapter = clubActivitiesAdapter
        // The tapped position is looked up in list, which is the same list the adapter draws from,
        // so the index matches the item shown.
        clubActivitiesAdapter!!.setOnItemClickListener { adapter, view, position ->
            // 跳转活动详情
            ARouter.getInstance()
                .build("/ui/home/club_activities/event_details/EventDetailsActivity")
                .withString("activityId", list.get(position).activityId)
                .navigation()
        }

    }

    /**
     * Registers this fragment as the listener for repeating location fixes, one every 30000 ms (30
     * seconds), with GPS allowed. Each fix is delivered to onLocationChanged.
     */
    private fun initTencentLocationRequest() {

        //创建定位请求。

        val request = TencentLocationRequest.create()

        //定位间隔，单位毫秒。

        request.setInterval(30000)

        //请求级别。

        request.setRequestLevel(4)

        //允许使用GPS定位。

        request.setAllowGPS(true)

        // A return value of 0 means the listener was registered. Any other value is only printed,
        // and the fragment goes on using the default coordinates.
        val error = TencentLocationManager.getInstance(activity).requestLocationUpdates(
            request,
            this
        )
        println(error.toString() + "")
        println(if (error == 0) "注册位置监听器成功！" else "注册位置监听器失败！")
    }


    override fun initListener() {
        requireView().findViewById<Toolbar>(R.id.toolbar).setOnClickListener {
            requireActivity().finish()
        }
        requireView().findViewById<AppCompatEditText>(R.id.ic_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every keystroke sends a request with the typed text as the name filter and keeps it
            // in activityName, so later refresh or load-more requests use it too.
            // Unlike refresh, no dialog is shown here.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                requireView().findViewById<ImageView>(R.id.ic_delete).visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
                activityName = requireView().findViewById<AppCompatEditText>(R.id.ic_search).text.toString()
                presenter.getFindByActivity(
                    currentPage,
                    pageSize,
                    activityName.toString(),
                    city.toString(),
                    clubId.toString(),
                    dateType,
                    isLocation,
                    km,
                    latitude,
                    longitude,
                    provinces.toString(),
                    status
                )
            }

            override fun afterTextChanged(s: Editable?) {


            }
        })
        requireView().findViewById<ImageView>(R.id.ic_delete).setOnClickListener {
            // Setting the text to empty also fires onTextChanged, which reruns the search with an
            // empty name and hides the delete icon.
            requireView().findViewById<AppCompatEditText>(R.id.ic_search).setText("")

        }
        requireView().findViewById<TextView>(R.id.screen).setOnClickListener {

        }
    }

    /**
     * Every reply, whatever its flag, stops both indicators and closes the dialog. Only flag 0 is
     * read, as a ClubData page.
     */
    override fun IsSuccess(flag: Int, t: Any?) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        when (flag) {
            0 -> {
                // The list is cleared before the new records are added, because each request
                // returns everything from the first record onward. Appending would duplicate
                // earlier items.
                var club = t as ClubData
                list.clear()
                list.addAll(club.records)
                clubActivitiesAdapter!!.notifyDataSetChanged()
            }
        }

    }


    /**
     * On failure the list and adapter stay as they were, so the previous results remain on screen.
     */
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
    }

    override fun complete(flag: Int) {

    }

    override fun rootView(): Int = R.layout.fragment_club_activities

    /**
     * Only a fix with error 0 is stored. It updates the search fields but sends no request, so the
     * new position is used on the next refresh, load-more or keystroke.
     */
    override fun onLocationChanged(location: TencentLocation, error: Int, reason: String?) {
        if (error == 0) {
            mLocation = location
            latitude = location.latitude
            longitude = location.longitude
            city = location.city
            provinces = location.province
            Log.e("TAG", "onLocationChanged: " + "")
        }
    }

    /**
     * Status changes from the location provider are ignored.
     */
    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {

    }


}
