/*
 * Shows a paged, searchable list of clubs fetched through ClubPresenter and filtered by the
 * device's Tencent location, a typed club name and a category picked in a popup. Refresh,
 * load-more, search typing and category confirmation all call getSelectClubByTop with currentPage,
 * pageSize, status, categoryName, city, clubName, km, latitude, longitude and provinces, so these
 * fields are the shared query state. Results come back through IsSuccess, keyed by flag: 0 fills
 * the club list, 1 fills the category pager, 6 starts the chosen payment and 17 stores the
 * balance. Location updates only overwrite the coordinates, city and province used by the next
 * request.
 */
package com.zx.caohai.ui.home.club.fragment.club

import android.Manifest
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.tencent.map.geolocation.TencentLocation
import com.tencent.map.geolocation.TencentLocationListener
import com.tencent.map.geolocation.TencentLocationManager
import com.tencent.map.geolocation.TencentLocationRequest
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.dialog.ChoosePaymentPopupWindow
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.details.ClubDetailsActivity
import com.zx.caohai.ui.home.club.fragment.adapter.ClubAdapter
import com.zx.caohai.ui.home.club.fragment.adapter.ViewPageAdapter
import com.zx.caohai.zhifubao.MyALipayUtils
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import com.zx.tidalseamodule.domin.home.club.Category
import com.zx.tidalseamodule.domin.home.club_activity.Balance
import com.zx.tidalseamodule.domin.home.club_activity.WXpayBean
import kotlinx.android.synthetic.main.frgament_recommend.*
import kotlin.math.abs

class RecommendFragmnet : BaseFragment<ClubPresenter>(), BaseContract.BaseView, TencentLocationListener {

    /**
     * Bound in init; IsSuccess and onResume dereference it with !!, so they need init to have run
     * first.
     */
    var clubAdapter: ClubAdapter? = null
    /**
     * Created anew in each ScreenPopupWindow call; the flag 1 branch of IsSuccess dereferences it
     * with !!, so a category result must not arrive before the popup has been built once.
     */
    var viewPageAdapter: ViewPageAdapter? = null
    var currentPage = 1
    var pageSize = 10
    /**
     * The adapter holds this same list instance, so rows change by mutating it in place and then
     * notifying the adapter, not by reassigning the field.
     */
    var list = mutableListOf<Record>()
    var listrecord = mutableListOf<Record>()
    var listcategory = mutableListOf<Category>()
    var status = 1
    var categoryName: String? = ""
    var city: String? = ""
    var clubName: String? = ""
    var isLocation: Int? = -1
    /**
     * Starting coordinates sent with list requests until onLocationChanged reports a successful
     * fix.
     */
    var latitude = 29.664417
    var longitude = 106.615665
    var provinces: String? = ""
    var km: Int = 0
    var hashMap = HashMap<String, Any>()
    /**
     * Chooses the branch for flag 6 in IsSuccess: 1 shows a toast, 2 starts WeChat pay and 3
     * starts Alipay; any other value, including the starting -1, only reloads the list and
     * balance.
     */
    var payment_method = -1
    var choosePaymentPopupWindow: ChoosePaymentPopupWindow? = null
    //采用腾讯地图下的定位sdk 可以高精度定位与低精度定位
    private var mLocation: TencentLocation? = null
    // 定位manager
    private var mLocationManager: TencentLocationManager? = null
    /**
     * Balance from the flag 17 result, kept as text.
     */
    var surplusmoney: String? = null
    override fun rootView(): Int {
        return R.layout.frgament_recommend
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // On API 23 and up, initTencentLocationRequest adds a second registration with a 30-second
        // interval and GPS; both registrations deliver to this fragment's onLocationChanged.
        if (Build.VERSION.SDK_INT >= 23) {//判断当前android版本在6.0以上
            val permissions = arrayOf<String>(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            initTencentLocationRequest()

        }
        mLocationManager = TencentLocationManager.getInstance(activity)

        // This registration runs on every API level and asks for POI-level fixes every 500 ms,
        // with direction.
        mLocationManager!!.requestLocationUpdates(TencentLocationRequest.create().setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI).setInterval(500).setAllowDirection(true), this)

    }
    private fun initTencentLocationRequest() {
        val request: TencentLocationRequest = TencentLocationRequest.create()
        request.setInterval(30000).setRequestLevel(TencentLocationRequest.REQUEST_LEVEL_POI)
        request.setAllowGPS(true)
        // A return of 0 means the listener was registered; any other code is printed as a failure.
        val rs:Int=TencentLocationManager.getInstance(activity).requestLocationUpdates(request, this)
        println("" + rs)
        println(if (rs == 0) "注册位置监听器成功！" else "注册位置监听器失败！")
    }
    override fun init() {
        // Starts a pull-to-refresh; the refresh listener registered just below handles it by
        // loading page 1 and the balance.
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener {
            // Resetting to page 1 makes the flag 0 branch of IsSuccess clear the old rows before
            // it adds the new ones.
            currentPage = 1
            pageSize = 10
            presenter.getSelectClubByTop(
                currentPage,
                pageSize,
                status,
                categoryName.toString(),
                city.toString(),
                clubName.toString(),
                "",
                km.toString(),
                latitude.toString(),
                longitude.toString(),
                provinces.toString()
            )
            presenter.getBalance()

        }

        smartRefreshLayout.setOnLoadMoreListener {
            // Each load-more moves to the next page and keeps the page size at 10. After two
            // load-mores this gives currentPage 3. A refresh resets it to 1.
            currentPage += 1
            pageSize = 10
            presenter.getSelectClubByTop(
                currentPage,
                pageSize,
                status,
                categoryName.toString(),
                city.toString(),
                clubName.toString(),
                "",
                km.toString(),
                latitude.toString(),
                longitude.toString(),
                provinces.toString()
            )

            presenter.getBalance()
        }
        clubAdapter = ClubAdapter(R.layout.item_club, list)
        recyclerView.adapter = clubAdapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // Opens the detail screen for the tapped row, reading clubId from the same list that the
        // adapter shows.
        clubAdapter!!.setOnItemChildClickListener { _, _, position ->
            startActivity(Intent(activity, ClubDetailsActivity::class.java).putExtra("clubId", list[position].clubId))
        }

    }

    override fun initListener() {
        ic_search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                ic_delete.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Runs on every keystroke, including when ic_delete clears the text. The typed
                // text is kept in clubName, so refresh and load-more use the same value.
                clubName = ic_search.text.toString()
                currentPage = 1
                presenter.getSelectClubByTop(
                    currentPage,
                    pageSize,
                    status,
                    categoryName.toString(),
                    city.toString(),
                    clubName.toString(),
                    "", km.toString(),
                    latitude.toString(),
                    longitude.toString(),
                    provinces.toString()
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Clearing the text fires onTextChanged, which hides this button and reloads page 1 with
        // an empty club name.
        ic_delete.setOnClickListener {
            ic_search.setText("")
        }
        // The popup is built first, so viewPageAdapter exists before any category result (flag 1)
        // reaches IsSuccess.
        screen.setOnClickListener {
            ScreenPopupWindow()
            presenter.getPage()
        }

    }
    override fun getPresenter(): ClubPresenter {
        return ClubPresenter()
    }

    override fun complete(flag: Int) {
    }

    /**
     * Every result closes the loading dialog and ends both the refresh and load-more animations,
     * whatever the flag.
     */
    override fun IsSuccess(flag: Int, data: Any?) {
        dialog.dismiss()

        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when (flag) {
            // 俱乐部列表
            0 -> {
                val clubData = data as ClubData
                // The first page replaces the rows; later pages are appended, and an empty later
                // page keeps the rows already shown.
                if (currentPage == 1) {
                    list.clear()
                }
                if (clubData.records != null && clubData.records.size > 0) {
                    list.addAll(clubData.records)
                }
                clubAdapter!!.notifyDataSetChanged()
            }
            // 分类列表
            1 -> {
                // Replaces the categories wholesale; the popup's confirm button reads names from
                // listcategory by pager position.
                val list = data as Collection<Category>
                listcategory.clear()
                listcategory.addAll(list)
                viewPageAdapter!!.setList(listcategory)
                viewPageAdapter!!.notifyDataSetChanged()
            }
            // 申请结果，按支付方式处理
            6 -> {
                // data is the payment payload returned for the application; for Alipay (3) its
                // text is passed on as is.
                when (payment_method) {
                    1 -> {
                        TidalSeaApp.showToast("申请俱乐部成功,等待审核")
                    }
                    3 -> {
                            MyALipayUtils.ALiPayBuilder().build().toALiPay(activity, data.toString())
                    }
                    2 -> {
                        // For WeChat the JSON is parsed into WXpayBean, the API is registered with
                        // its appid, and a PayReq is filled field by field; packageValue is the
                        // fixed value that WeChat pay requests take.
                        val (appid, noncestr, partnerid, prepayid, sign, timestamp) =
                            MyUtils.fromJson(data.toString(), WXpayBean::class.java)
                        regToWx(appid.toString())
                        val payReq = PayReq()
                        payReq.appId = appid.toString()
                        payReq.partnerId = partnerid.toString()
                        payReq.prepayId = prepayid.toString()
                        payReq.packageValue = "Sign=WXPay"
                        payReq.nonceStr = noncestr.toString()
                        payReq.timeStamp = timestamp.toString()
                        payReq.sign = sign.toString()
                        mApi?.sendReq(payReq)
                    }
                }
                // After the payment is handled, the current page and the balance are requested
                // again.
                presenter.getSelectClubByTop(
                    currentPage,
                    pageSize,
                    status,
                    categoryName.toString(),
                    city.toString(),
                    clubName.toString(),
                    "", km.toString(),
                    latitude.toString(),
                    longitude.toString(),
                    provinces.toString()
                )
                presenter.getBalance()

            }
            // 余额
            17 -> {
                surplusmoney = (data as Balance).balance.toString()
            }

        }
    }

    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        // Rolling back a failed list request lets the next load-more ask for the same page again.
        // For example, a failed request for page 3 leaves currentPage at 2, and the next load-more
        // retries page 3. Page 1 stays at 1.
        if (flag == 0 && currentPage > 1) currentPage--
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows when the fragment returns to view; clubAdapter must already have been
        // set by init.
        clubAdapter!!.notifyDataSetChanged()
    }
    // 腾讯定位监听
    override fun onLocationChanged(location: TencentLocation, error: Int, reason: String?) {
        // Failed fixes are ignored and leave the last good values in place. New values are not
        // sent anywhere here; they take effect on the next list request.
        if (error == TencentLocation.ERROR_OK) {
            mLocation = location
            latitude = location.latitude
            longitude = location.longitude
            city=location.city
            provinces=location.province
            Log.e("TAG", "onLocationChanged: ${""}")
        }
    }

    override fun onStatusUpdate(name: String?, status: Int, desc: String?) {
    }

    fun ScreenPopupWindow() {
        val view: View =
            View.inflate(context, R.layout.pop_screening_clubs, null)

        val text_content = view.findViewById<TextView>(R.id.text_content)
        val view_pager2 = view.findViewById<ViewPager2>(R.id.view_pager2)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_sures = view.findViewById<TextView>(R.id.tv_sures)
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        // Sized to the full display so it covers the screen; focusable and outside-touchable so
        // that a touch outside closes it.
        val popupWindow = PopupWindow(view, screenWidth, screenHeight)
        popupWindow.animationStyle = R.style.anim_popup_dir
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true //设置点击外部可取消
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.update()
         text_content.setOnClickListener {
            popupWindow.dismiss()
        }

         // Each popup gets a fresh, empty adapter; listcategory reaches it only when the next flag
         // 1 result arrives.
         viewPageAdapter =
            ViewPageAdapter()
        view_pager2.adapter = viewPageAdapter
        //左右滑动
        view_pager2.isUserInputEnabled = true
        //设置显示方向
        view_pager2.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        //设置默认选中
        view_pager2.setCurrentItem(1, true)
        //切换动画设置
        view_pager2.setPageTransformer(mAnimator)
        //设置回调
        view_pager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        //点击取消按钮之后的实现事件
        tv_cancel.setOnClickListener {
            popupWindow.dismiss()
        }
        //点击确定按钮之后的实现事件
        tv_sures.setOnClickListener {
            // getOrNull yields null instead of throwing when the pager position has no category,
            // for example while the list is still empty.
            categoryName = listcategory.getOrNull(view_pager2.currentItem)?.name
            // The refresh listener handles this, resetting to page 1 and requesting the list with
            // the new categoryName.
            smartRefreshLayout.autoRefresh()
            popupWindow.dismiss()
        }

        // Has no effect here, because the popup is not showing yet.
        popupWindow.dismiss()
        popupWindow.showAtLocation(screen, Gravity.BOTTOM,0,0)
        // Dims the activity window to half opacity while the popup is up. The dismiss listener
        // below restores full opacity on every way of closing it: cancel, confirm, text_content or
        // an outside touch.
        val lp = requireActivity().window.attributes
        lp.alpha = 0.5f
        requireActivity().window.attributes = lp
        popupWindow.setOnDismissListener {
            val lp = requireActivity().window.attributes
            lp.alpha = 1.0f
            requireActivity().window.attributes = lp
        }


    }
    /**
     * Position 0 keeps a scale of 1.0, a neighbour at position 1 gets 0.85, and halfway through a
     * swipe (0.5) gives 0.925.
     */
    var mAnimator: ViewPager2.PageTransformer = ViewPager2.PageTransformer { page, position ->
        page.scaleY = 1 - abs(position) * 0.15f
    }
    /**
     * Creates the WeChat API object with the appid from the payment response and registers it;
     * IsSuccess calls this before sendReq, so mApi is set by then.
     */
    private fun regToWx(appId: String) {
        mApi = WXAPIFactory.createWXAPI(activity, appId.toString())
        mApi?.registerApp(appId)
    }
    override fun onDestroy() {
        // Stops location callbacks to this fragment; mLocationManager is assigned in
        // onActivityCreated, which must have run before this.
        super.onDestroy()
        // 终止定位监听
        mLocationManager!!.removeUpdates(this)
    }
    /**
     * Assigned only by regToWx, so it stays null until a WeChat payment result is handled; sendReq
     * is skipped while it is null.
     */
    private var mApi: IWXAPI? = null

}
