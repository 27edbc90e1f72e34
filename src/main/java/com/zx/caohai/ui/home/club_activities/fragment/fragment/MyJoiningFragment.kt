/*
 * Shows club activity records from ClubActivitiesPresenter in a two-column grid, with
 * pull-to-refresh, load-more and a local filter by activity name. Tencent location updates
 * overwrite latitude, longitude, city and provinces, and every refresh or load-more passes those
 * values to getFindByActivity. Replies reach IsSuccess, which replaces list and rebuilds
 * listrecord from the current search text. The text watcher filters list into listrecord and puts
 * in a new adapter over it. Tapping an item opens the event details route with that record's
 * activityId.
 */
package com.zx.caohai.ui.home.club_activities.fragment.fragment

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.zx.caohai.R
import com.zx.caohai.ui.home.club_activities.ClubActivitiesPresenter
import com.zx.caohai.ui.home.club_activities.adapter.ClubActivitiesAdapter
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import kotlinx.android.synthetic.main.fragment_activities_my.*
import java.util.ArrayList

class MyJoiningFragment : BaseFragment<ClubActivitiesPresenter>(), BaseContract.BaseView,
    TencentLocationListener {
    /**
     * Created in init over list, but the search watcher replaces it with an adapter over
     * listrecord, so notifyDataSetChanged in IsSuccess reaches whichever adapter was made last.
     */
    var clubActivitiesAdapter: ClubActivitiesAdapter? = null

    /**
     * Every field from here to status is sent unchanged in each getFindByActivity call, and
     * currentPage is never changed, so each request asks for the same page.
     */
    var currentPage = 1
    /**
     * Load-more adds 10 here, so the second load asks for page 1 with 20 rows, and the reply
     * replaces list rather than being appended.
     */
    var pageSize = 10
    var activityName = ""
    var city = ""
    var clubId = ""
    var dateType = -1
    var isLocation = 0

    var km = 0

    /**
     * Sent with requests until onLocationChanged reports a successful fix.
     */
    var latitude: Double = 29.664417
    var longitude: Double = 106.615665
    
    var provinces = ""
    var status = 2
    /**
     * 定位管理者
     */
    private var mLocationManager: TencentLocationManager? = null

    /**
     * 定位信息
     */
    private var mLocation: TencentLocation? = null

    /**
     * list holds the latest server records, and listrecord holds the subset whose activityName
     * contains the search text.
     */
    var list: MutableList<Record> = ArrayList()
    var listrecord: MutableList<Record> = ArrayList()
    override fun getPresenter(): ClubActivitiesPresenter {
       return ClubActivitiesPresenter()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)


        // Android 6.0 以上需要的权限
        if (Build.VERSION.SDK_INT >= 23) {
            val permissions = arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )

            // This is a second update request besides the one in init, with a 30000 ms interval,
            // and both deliver to this fragment's onLocationChanged.
            initTencentLocationRequest()

        }


    }
    private fun initTencentLocationRequest() {
        // 创建 TencentLocationRequest 对象
        val request = TencentLocationRequest.create()

        // 请求间隔、定位级别，是否允许使用 GPS
        request.setInterval(30000).setRequestLevel(4).setAllowGPS(true)

        // 请求定位， TencentLocationListener 为定位回调监听器
        val error = TencentLocationManager.getInstance(activity).requestLocationUpdates(request, this)

        // 成功回调的 error = 0
        println("$error")

        // A result of 0 means the listener was registered, but either way the result is only
        // printed.
        if (error == 0) {
            println("注册位置监听器成功！")
        } else {
            println("注册位置监听器失败！")
        }
    }



    override fun init() {

        // The manager is kept so onDestroy can unregister this listener, and the 500 ms interval
        // keeps the coordinates current for the next request.
        mLocationManager = TencentLocationManager.getInstance(activity)
        mLocationManager!!.requestLocationUpdates(TencentLocationRequest.create()
            .setRequestLevel(1)
            .setInterval(500).setAllowDirection(true), this)

        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The dialog is dismissed in IsSuccess or showError, whichever answers the
                // request.
                dialog.show()
                presenter.getFindByActivity(
                    currentPage, pageSize, activityName, city, clubId, dateType,
                    isLocation, km, latitude, longitude, provinces,status
                )
            }

        })
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageSize+=10
                dialog.show()
                presenter.getFindByActivity(
                    currentPage, pageSize, activityName, city, clubId, dateType,
                    isLocation, km, latitude, longitude, provinces,status
                )
            }

        })
        clubActivitiesAdapter = ClubActivitiesAdapter(R.layout.item_club_activities,list)
        recyclerView.layoutManager = GridLayoutManager(activity,2)
        recyclerView.adapter = clubActivitiesAdapter
        // Positions index list, which matches this adapter's data.
        clubActivitiesAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                view: View?,
                position: Int
            ) {
                ARouter.getInstance()
                    .build("/ui/home/club_activities/event_details/EventDetailsActivity")
                    .withString("activityId",list.get(position).activityId)
                    .navigation()
            }

        })
    }

    override fun initListener() {
       ic_search.addTextChangedListener(object : TextWatcher {
           override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
           }

           override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
               ic_delete.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE

               // Characters up to a space are trimmed from both ends, so "  run " becomes "run"
               // and matches "Morning run". An empty query matches every record, because
               // contains("") is true.
               val str:String=ic_search.text.toString()
               val instr = str.trim { it <= ' ' }
               listrecord.clear()
               // Each pass builds a fresh adapter over listrecord. If list is empty the loop body
               // never runs, and the grid keeps its previous adapter.
               for (i in 0 until list.size){
                   var data:String = list.get(i).activityName!!
                   if (data.contains(instr)){
                       listrecord.add(list.get(i))
                   }
                   clubActivitiesAdapter = ClubActivitiesAdapter(R.layout.item_club_activities,listrecord)
                   recyclerView.layoutManager = GridLayoutManager(activity,2)
                   recyclerView.adapter = clubActivitiesAdapter
                   clubActivitiesAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                       override fun onItemClick(
                           adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
                           view: View?,
                           position: Int
                       ) {
                           // Positions here index listrecord, which backs this adapter.
                           ARouter.getInstance()
                               .build("/ui/home/club_activities/event_details/EventDetailsActivity")
                               .withString("activityId",listrecord.get(position).activityId)
                               .navigation()
                       }

                   })
               }

           }

           override fun afterTextChanged(s: Editable?) {
           }

       })
        ic_delete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Setting empty text fires onTextChanged, which matches every loaded record again
                // and hides ic_delete.
                ic_search.setText("")
            }

        })
    }

    /**
     * Spinners and the dialog stop for any flag, but only flag 0 carries a ClubData to load.
     */
    override fun IsSuccess(flag: Int, obj: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()

        when (flag) {
            0 -> {

                val bean = obj as ClubData
                //清空原有数据
                list.clear()


                // The old records were cleared first, so the grid shows only this reply's records.
                list.addAll(bean.records)
                // Re-apply the current query so a search adapter shows the new records too.
                val instr = ic_search.text.toString().trim { it <= ' ' }
                listrecord.clear()
                // Records with a null activityName are left out, because the null-safe comparison
                // yields false.
                list.filterTo(listrecord) { it.activityName?.contains(instr) == true }
                clubActivitiesAdapter!!.notifyDataSetChanged()
            }



        }
    }

    /**
     * On failure list and listrecord keep their earlier contents, and only the loading indicators
     * are stopped.
     */
    override fun showError(flag: Int, msg: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun complete(flag: Int) {

    }

    override fun rootView(): Int {
       return R.layout.fragment_activities_my
    }

    /**
     * Only a result of ERROR_OK updates the fields. The new values are used at the next refresh or
     * load-more, and nothing is refetched here.
     */
    override fun onLocationChanged(p0: TencentLocation, p1: Int, p2: String?) {
        // 定位结果
        if (p1 == TencentLocation.ERROR_OK) {
            mLocation = p0
            val stringBuffer = StringBuilder()

            //获取位置信息
            latitude = p0.latitude
            longitude = p0.longitude
            // city and provinces go into the request beside the coordinates, so a fix changes both
            // the location filter and the position sent.
            city = p0.city
            provinces = p0.province

        }
    }

    override fun onStatusUpdate(p0: String?, p1: Int, p2: String?) {
    }

    /**
     * Unregisters this fragment so location callbacks stop after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 移除定位请求
        mLocationManager!!.removeUpdates(this)
    }
}
