/*
 * Shows one club activity, picked by the routed activityId, and runs joining, following, map
 * navigation, sharing and payment from it. init, the refresh listener and onResume ask the
 * presenter for the activity details and the balance, and init and refresh also ask for a
 * share-club list. The results come back through IsSuccess, keyed by an integer flag. The details
 * result fills the views and then calls ConfigManagerStatus and Shape, which wire the buttons by
 * role and status. Popups are kept in nullable fields and reused. Their clicks start presenter
 * requests, and payment_method, shareurl and listShare carry state from one callback to a later
 * one.
 */
package com.zx.caohai.ui.home.club_activities.event_details

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.zx.caohai.R
import com.zx.caohai.dialog.CancelPopupWindow
import com.zx.caohai.dialog.ChoosePaymentPopupWindow
import com.zx.caohai.dialog.ShapePopupWindow
import com.zx.caohai.dialog.ShareToPopupWindow
import com.zx.caohai.dialog.WorthPopupWindow
import com.zx.caohai.ui.home.club.fragment.adapter.ImageAdapter
import com.zx.caohai.ui.home.club_activities.ClubActivitiesPresenter
import com.zx.caohai.view.CostInterface
import com.zx.caohai.view.CostInterfaceList
import com.zx.caohai.view.WxShareUtils
import com.zx.caohai.zhifubao.MyALipayUtils
import com.zx.chatmodule.popupwindow.NavigationPopupWindow
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MapUtil
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import com.zx.tidalseamodule.domin.home.club_activity.Balance
import com.zx.tidalseamodule.domin.home.club_activity.ByActivityId
import com.zx.tidalseamodule.domin.home.club_activity.WXpayBean
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_event_details.*

class EventDetailsActivity : BaseActivity<ClubActivitiesPresenter>(), BaseContract.BaseView {
    // Built on the first address tap and reused after that. Its listener reads the byActivityId
    // field when clicked, so it always navigates to the most recently loaded details.
    var navigationPopupWindow: NavigationPopupWindow? = null
    var cancelPopupWindow: CancelPopupWindow? = null
    // Balance text stored by flag 8. CancelPopup passes it to the payment popup as a string.
    var surplusmoney: String? = null
    // Replaced by a new instance on every tap of the paid join option, so no state carries over
    // between taps.
    var choosePaymentPopupWindow: ChoosePaymentPopupWindow? = null
    // Null until the first WeChat payment reply reaches regToWx. regToWx replaces it on each
    // WeChat payment.
    private var mApi: IWXAPI? = null
    // The text from the flag-7 reply goes in only when the popup is built. Later flag-7 replies
    // reuse the popup, so their text is not shown.
    var worthPopupWindow: WorthPopupWindow? = null
    // Shared by two paths. The member share path in Shape builds it once per details load and
    // reuses it, ShareTo replaces it on every call, and Shape clears it on each load.
    var shareToPopupWindow: ShareToPopupWindow? = null
    // Shape sets this to null on every details load, so the next tap on the more icon builds it
    // again with the current role and details.
    var shapePopupWindow: ShapePopupWindow? = null
    // IsSuccess flag 9 dispatches on this value. It starts at -1 and is set by every apply option
    // in CancelPopup, including the free path.
    var payment_method: Int = -1    //选择的支付状态
    // ARouter fills this when init injects. The requests send it through toString(), so a missing
    // id becomes the text "null". The share paths call !!.toInt(), which throws if it is null or
    // not numeric.
    @Autowired
    @JvmField
    var activityId: String? = null
    // Null until flag 11 delivers a link. A later failed request does not clear it, so an earlier
    // link stays usable.
    var shareurl: String? = null
    // One request map shared by the join and delete requests. Entries are overwritten key by key
    // and never removed, so keys put in by one request are still there when the next request is
    // sent.
    var hashMap = HashMap<String, Any?>()
    // The same list object is handed to every ShareToPopupWindow, and flag -1 clears and refills
    // it in place, so popups already built see the new records.
    var listShare: MutableList<Record> = ArrayList()
    // Starts as an empty object. Flag 1 replaces it, and the navigation popup reads it at click
    // time.
    var byActivityId: ByActivityId = ByActivityId()
    // Never changed in this class. Only the first page of ten is ever requested, which is why
    // load-more is turned off in init.
    var currentPage = 1
    var pageSize = 10

    // Supplies the presenter that the request calls below go through. Its results arrive in
    // IsSuccess and its failures in showError.
    override fun getPresenter(): ClubActivitiesPresenter {
        return ClubActivitiesPresenter()
    }


    override fun init() {
        // Must run first, so that activityId holds the routed value before the requests below are
        // sent.
        ARouter.getInstance().inject(this)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.navigationIcon = resources.getDrawable(R.mipmap.ic_white_back)
        // The loading dialog is shown once for three requests. IsSuccess and showError both
        // dismiss it, so the first reply to arrive closes it.
        dialog.show()
        presenter.getByActivityId(activityId.toString())
        presenter.getBalance()
        presenter.getShareTotClubByTop(currentPage, pageSize, 3)
        // Pull-to-refresh repeats the same three startup requests. Every reply or error calls
        // finishRefresh, which ends the refresh animation.
        smartRefreshLayout.setOnRefreshListener {
            dialog.show()
            presenter.getByActivityId(activityId.toString())
            presenter.getBalance()
            presenter.getShareTotClubByTop(currentPage, pageSize, 3)
        }
        smartRefreshLayout.setEnableLoadMore(false)
    }

    // Runs on every details load. It attaches the adapter to the banner with the given image URLs,
    // ties the banner to this activity's lifecycle and resets the page counter.
    fun GlideImage(list: List<String>) {
        val banner = ic_event_banner.addBannerLifecycleObserver(this)
            .setAdapter(object : ImageAdapter(list, this) {

            })
        banner.setIndicator(CircleIndicator(this))
        // Starts with the first-page value, for example "1/4" for 4 images or "1/0" for an empty
        // list, and then follows the selected page.
        item_applyNum.text = "1/${list.size}"
        banner.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // position counts from zero, so selecting the third of four images shows "3/4".
            override fun onPageSelected(position: Int) {
                item_applyNum.text = "${position + 1}/${list.size}"
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    // Only the address text gets a listener here. The other buttons are wired in IsSuccess,
    // because they depend on the loaded details.
    override fun initListener() {
        //位置   导航
        detailed_Address.setOnClickListener {
            if (null == navigationPopupWindow) {
                navigationPopupWindow =
                    NavigationPopupWindow(this, object : CostInterface {
                        override fun OnItemClickListener(position: Int, string: String) {
                            // Positions 0, 1 and 2 pick one of three map apps. Each first checks
                            // that the app is installed and shows a toast if it is not. Otherwise
                            // it opens navigation with the fixed start arguments shown and the
                            // destination's latitude, longitude and address from the details.
                            when (position) {
                                0 -> {
                                    //腾讯
                                    if (MapUtil.isTencentMapInstalled()) {
                                        MapUtil.openTencentMap(this@EventDetailsActivity, 0.0, 0.0, null, byActivityId.latitude, byActivityId.longitude, byActivityId.detailedAddress)
                                    } else {
                                        TidalSeaApp.showToast("尚未安装腾讯地图")
                                    }
                                }
                                1 -> {
                                    //百度
                                    if (MapUtil.isBaiduMapInstalled()) {
                                        MapUtil.openBaiDuNavi(this@EventDetailsActivity, 0.0, 0.0, null, byActivityId.latitude, byActivityId.longitude, byActivityId.detailedAddress)

                                    } else {
                                        TidalSeaApp.showToast("尚未安装百度地图")
                                    }
                                }
                                2 -> {
                                    //高德
                                    if (MapUtil.isGdMapInstalled()) {
                                        MapUtil.openGaoDeNavi(this@EventDetailsActivity, 0.0, 0.0, null, byActivityId.latitude, byActivityId.longitude, byActivityId.detailedAddress)

                                    } else {
                                        TidalSeaApp.showToast("尚未安装高德地图")
                                    }
                                }
                            }
                            // The popup closes after any choice, including when the chosen map app
                            // is missing.
                            navigationPopupWindow!!.dismiss()
                        }

                    })
            }
            navigationPopupWindow!!.showAtScreenBottom(detailed_Address)
        }
    }

    override fun rootView(): Int {
        return R.layout.activity_event_details
    }

    // Empty: nothing in this screen reacts to completion callbacks.
    override fun complete(flag: Int) {
    }

    // Runs each time the screen comes back, so details and balance reflect changes made in screens
    // opened from here, such as registration, editing or payment. The share list is not reloaded
    // on resume.
    override fun onResume() {
        super.onResume()
        dialog.show()
        presenter.getByActivityId(activityId.toString())
        presenter.getBalance()
    }

    // Every reply first closes the dialog and ends the refresh, then dispatches on flag. A flag
    // not listed below does nothing more.
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        when (flag) {
            //分享俱乐部
            -1 -> {
                // Cleared and refilled rather than reassigned, so share popups that already hold
                // listShare see the new records.
                listShare.clear()
                listShare.addAll((o as ClubData).records)
            }
            //活动详情
            1 -> {
                // This local shadows the field. The click lambdas created below capture this
                // local, which is the same object the field holds for this load.
                var byActivityId = o as ByActivityId
                this.byActivityId = byActivityId
                Glide.with(this).load(byActivityId.clubLogo).into(my_circle_avatar)
                my_circle_nickName.text = byActivityId.clubName
                my_circle_nickName.setTextColor(resources.getColor(R.color.white))
                // The banner and the share payload both depend on this list. An empty result
                // leaves the banner blank and shares no image.
                val imgList: List<String> = MyUtils.stringToList(byActivityId.activityImg)
                GlideImage(imgList)     //活动主图
                activity_Name.text = byActivityId.activityName
                apply_Num.setLeftBottomString("${byActivityId.applyNum}/${byActivityId.number}人")
                apply_End.text = "截止日期：${byActivityId.applyEnd}"
                detailed_Address.text = byActivityId.detailedAddress
                apply_Start.text = "活动时间：${byActivityId.applyStart}"
                activity_Intro.text = byActivityId.activityIntro
                // An isAttention value other than 0 or 1 leaves the checkbox as it was.
                when (byActivityId.isAttention) { //关注
                    0 -> my_circle_checkbox.isChecked = false
                    1 -> my_circle_checkbox.isChecked = true
                }

                //判断群众或者组织者  再去配合判断状态拿去用
                when (byActivityId.isLeader) {
                    0 -> {
                        ConfigManagerStatus(byActivityId, 1)// state为报名者状态。
                        // The follow request is only wired for non-members. When isMember is not
                        // 0, no listener is set here, and a listener set by an earlier load stays
                        // on the checkbox.
                        if (byActivityId.isMember == 0) {//非成员时才可使用关注功能
                            my_circle_checkbox.setOnClickListener {
                                dialog.show()
                                presenter.getAttentionClub(byActivityId.clubId.toString(), 1)
                            }
                        }
                        Shape(byActivityId, 1)
                    }
                    1 -> {
                        ConfigManagerStatus(byActivityId, 2)// state为组织者index  状态
                        Shape(byActivityId, 2)
                    }

                }

                // The club name opens that club's details. The listener is set again on every load
                // with the current clubId.
                my_circle_nickName.setOnClickListener {
                    ARouter.getInstance()
                        .build("/ui/home/club/details/ClubDetailsActivity")
                        .withString("clubId", byActivityId.clubId.toString())
                        .navigation()
                }
            }
            // The popup anchors to editing_activities, the same view the status buttons use.
            7 -> {
                if (worthPopupWindow == null) {
                    worthPopupWindow = WorthPopupWindow(this, o.toString(), object : CostInterface {
                        override fun OnItemClickListener(position: Int, string: String) {
                            worthPopupWindow!!.dismiss()
                        }
                    })
                }
                worthPopupWindow!!.showAtScreenBottom(editing_activities)
            }
            //获取余额
            8 -> {
                surplusmoney = (o as Balance).balance.toString()
            }
            // Reply to a join request sent from CancelPopup. payment_method picks how to finish: 1
            // confirms and closes, 2 starts a WeChat payment from the reply JSON, and 3 hands the
            // reply string to Alipay. Any other value, including the initial -1, only replaces the
            // refresh listener below.
            9 -> {
                when (payment_method) {
                    // Set by the first option of the payment popup and by the free apply. This
                    // branch only confirms and closes, with no external payment step.
                    1 -> {
                        TidalSeaApp.showToast("申请俱乐部成功,等待审核")
                        finish()
                    }
                    2 -> {
                        //微信支付
                        val (appId, nonceStr, partnerId, prepayId, sign, timeStamp) =
                            MyUtils.fromJson(o.toString(), WXpayBean::class.java)
                        // Must come before sendReq, because regToWx is what sets mApi.
                        regToWx(appId.toString())
                        val req = PayReq()
                        req.appId = appId.toString()
                        req.partnerId = partnerId.toString()
                        req.prepayId = prepayId.toString()
                        // The fixed package value that the WeChat payment request expects for app
                        // payments. The other fields are copied from the server reply as they are.
                        req.packageValue = "Sign=WXPay"
                        req.nonceStr = nonceStr.toString()
                        req.timeStamp = timeStamp.toString()
                        req.sign = sign.toString()
                        mApi?.sendReq(req)
                    }
                    3 -> {
                        //支付宝支付
                        val ALiPayBean = o.toString()
                        MyALipayUtils.ALiPayBuilder().build().toALiPay(this, ALiPayBean)
                    }
                }
                // This replaces the refresh listener set in init with one that reloads the same
                // details, balance and share list.
                smartRefreshLayout.setOnRefreshListener {
                    dialog.show()
                    presenter.getByActivityId(activityId.toString())
                    presenter.getBalance()
                    presenter.getShareTotClubByTop(currentPage, pageSize, 3)
                }
            }
            //分享链接
            11 -> {
                // Stored for the WeChat share options in Shape and ShareTo, which check it for
                // null before sharing.
                shareurl = o as String
            }
            12 -> {
                TidalSeaApp.showToast("成功")
            }
        }
    }

    // Failures only close the dialog and the refresh animation, with no message. payment_method
    // and other state stay as they were.
    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
    }

    /**
     * 管理员权限 状态设置按钮状态
     * type 1 普通用户   2管理员身份
     */
    fun ConfigManagerStatus(byActivityId: ByActivityId, type: Int) {
        when (type) {
            1 -> {
                //普通用户
                when (byActivityId.activityStatusCode) {
                    // Status 1 for a participant: a single join button shows the price and opens
                    // registration with chargeType, amount and id.
                    1 -> {
                        linear_money.visibility = View.VISIBLE
                        editing_activities.visibility = View.GONE
                        people_sign_up.text = "立即报名"
                        details_amount.text = "${byActivityId.amount}元"
                        people_sign_up.setOnClickListener {
                            ARouter.getInstance()
                                .build("/ui/home/club_activities/registration_activities/RegistrationActivitiesActivity")
                                .withInt("chargeType", byActivityId.chargeType)
                                .withString("amount", byActivityId.amount)
                                .withString("id", byActivityId.id)
                                .navigation()
                        }
                    }
                    // Status 2: determine 0 means the user has not joined yet, and 1 means they
                    // have. The branch is chosen once per load, and the click lambdas use this
                    // load's details.
                    2 -> {
                        linear_money.visibility = View.VISIBLE
                        when (byActivityId.determine) {
                            0 -> {//报名
                                cancellation_of_registration.visibility = View.GONE
                                people_sign_up.text = "立即报名"
                                details_amount.text = "${byActivityId.amount}元"
                                people_sign_up.setOnClickListener {
                                    // Non-members must join the club first through CancelPopup.
                                    // Members go straight to activity registration.
                                    when (byActivityId.isMember) {
                                        0 -> {//标识报名俱乐部
                                            CancelPopup(byActivityId)
                                        }
                                        1 -> {//标识报名活动
                                            ARouter.getInstance()
                                                .build("/ui/home/club_activities/registration_activities/RegistrationActivitiesActivity")
                                                .withInt("chargeType", byActivityId.chargeType)
                                                .withString("amount", byActivityId.amount)
                                                .withString("id", byActivityId.id)
                                                .navigation()
                                        }
                                    }
                                }
                            }
                            // Already joined: the main button opens the registration list with
                            // type 2 and typeStatus 2, and the second button registers another
                            // person.
                            1 -> {//取消报名
                                cancellation_of_registration.visibility = View.VISIBLE
                                details_amount.text = "${byActivityId.amount}元"
                                people_sign_up.text = "取消报名"
                                people_sign_up.setOnClickListener {
                                    ARouter.getInstance().build("/ui/home/club_activities/registration_list/RegistrationListActivity")
                                        .withString("activityId", byActivityId.id)
                                        .withInt("type", 2)
                                        .withInt("typeStatus", 2)
                                        .navigation()
                                }
                                cancellation_of_registration.text = "帮人报名"
                                cancellation_of_registration.setOnClickListener {
                                    ARouter.getInstance().build("/ui/home/club_activities/registration_activities/RegistrationActivitiesActivity")
                                        .withInt("chargeType", byActivityId.chargeType)
                                        .withString("amount", byActivityId.amount)
                                        .withString("id", byActivityId.id)
                                        .navigation()
                                }
                            }
                        }
                    }
                    3 -> {
                        has_ended.visibility = View.VISIBLE
                        has_ended.text = "报名已结束"
                    }
                    4 -> {
                        has_ended.visibility = View.VISIBLE
                        has_ended.text = "活动已开始"
                    }
                    // Status 5: participants who joined (determine 1) get a sign-in button if
                    // isSign is 0, or an "ended" label if isSign is 1. Those who did not join see
                    // only the label.
                    5 -> {
                        editing_activities.visibility = View.VISIBLE
                        if (byActivityId.determine == 1) {//活动判断
                            when (byActivityId.isSign) {//签到状态
                                0 -> {
                                    val now = System.currentTimeMillis()//当前时间
                                    val ca = Calendar.getInstance()
                                    ca.add(Calendar.HOUR_OF_DAY, 2)
                                    if (now <= ca.time.time) {
                                        editing_activities.text = "活动签到"//活动签到
                                        editing_activities.setOnClickListener {
                                            dialog.show()
                                            // The activity id must be a numeric string here,
                                            // because !!.toInt() throws on null or on anything
                                            // else.
                                            presenter.getActivitySign(byActivityId.id!!.toInt())
                                        }
                                    }
                                }
                                1 -> {
                                    has_ended.visibility = View.VISIBLE
                                    has_ended.text = "活动已结束"
                                }
                            }
                        } else {
                            has_ended.visibility = View.VISIBLE
                            has_ended.text = "活动已结束"//活动结束
                        }
                    }
                }
            }
            // Organizer branch. Status 1 allows editing, status 2 shows the list and
            // helper-registration pair, and statuses 3 and 4 only show a label.
            2 -> {
                //管理员
                when (byActivityId.activityStatusCode) {
                    // Opens the create screen in edit mode with this activity's id and its club's
                    // id.
                    1 -> {
                        editing_activities.visibility = View.VISIBLE
                        editing_activities.text = "编辑活动"
                        editing_activities.setOnClickListener {
                            ARouter.getInstance()
                                .build("/ui/home/activity/CreateActiveActivity")
                                .withInt("editingtype", 1)
                                .withInt("typeStatus", 1)
                                .withString("clubId", byActivityId.clubId.toString())
                                .withString("activityId", byActivityId.id)
                                .navigation()
                        }
                    }
                    // linear_status holds the registration list (opened with type 1, unlike the
                    // type 2 participant view) and a register-someone button.
                    2 -> {
                        linear_status.visibility = View.VISIBLE
                        registration_list.text = "报名列表"
                        registration_list.setOnClickListener {
                            ARouter.getInstance().build("/ui/home/club_activities/registration_list/RegistrationListActivity")
                                .withString("activityId", byActivityId.id)
                                .withInt("type", 1)
                                .navigation()
                        }
                        people_sign.text = "帮人报名"
                        people_sign.setOnClickListener {
                            ARouter.getInstance()
                                .build("/ui/home/club_activities/registration_activities/RegistrationActivitiesActivity")
                                .withString("amount", byActivityId.amount)
                                .withInt("chargeType", byActivityId.chargeType)
                                .withString("id", byActivityId.id)
                                .navigation()
                        }
                    }
                    3 -> {
                        has_ended.visibility = View.VISIBLE
                        has_ended.text = "报名已结束"
                    }
                    4 -> {
                        has_ended.visibility = View.VISIBLE//已开始
                        has_ended.text = "活动已开始"
                    }
                    5 -> {
                        editing_activities.visibility = View.VISIBLE
                        editing_activities.text = "再次发布"
                        // Unlike the status-1 edit button, no typeStatus: the copy is published
                        // as a new activity.
                        editing_activities.setOnClickListener {
                            ARouter.getInstance()
                                .build("/ui/home/activity/CreateActiveActivity")
                                .withInt("editingtype", 1)
                                .withString("clubId", byActivityId.clubId.toString())
                                .withString("activityId", byActivityId.id)
                                .navigation()
                        }
                    }

                }
            }
        }
        // Set for both roles on every load. Tapping the count opens the registration list with
        // type 0 and typeStatus 1.
        apply_Num.setOnClickListener {
            ARouter.getInstance().build("/ui/home/club_activities/registration_list/RegistrationListActivity")
                .withString("activityId", byActivityId.id)
                .withInt("type", 0)
                .withInt("typeStatus", 1)
                .navigation()
        }
    }

    //微信参数配置
    private fun regToWx(appId: String) {
        // The appId comes from the payment reply, not from Constant.WX_APP_ID, which the share
        // paths use.
        mApi = WXAPIFactory.createWXAPI(this, "$appId")
        mApi?.registerApp(appId)
    }

    // Shows the join-club choice. Position 1 opens the club page. Position 2 sends a join request:
    // paid through the payment popup when cost is above zero, free otherwise. Position 0 and any
    // other position only close it.
    fun CancelPopup(byActivityId: ByActivityId) {
        // The popup and its listener are built only on the first call, so byActivityId and cost
        // are captured from that first load. Reloads in onResume or on refresh do not
        // reach them.
        if (cancelPopupWindow == null) {
            cancelPopupWindow = CancelPopupWindow(this, 2, object : CostInterface {
                override fun OnItemClickListener(position: Int, string: String) {
                    when (position) {
                        1 -> {
                            ARouter.getInstance()
                                .build("/ui/home/club/details/ClubDetailsActivity")
                                .withString("clubId", byActivityId.clubId.toString())
                                .navigation()
                        }
                        2 -> {

                            //立即报名
                            if (byActivityId.cost > 0) {
                                //收费
                                    // surplusmoney is a String?, so if the balance response has
                                    // not arrived yet, toString() yields "null" here. The popup is
                                    // built anew on each tap, so it shows the latest balance.
                                    choosePaymentPopupWindow = ChoosePaymentPopupWindow(
                                        this@EventDetailsActivity,
                                        surplusmoney.toString(),
                                        byActivityId.cost.toString(),
                                        object : CostInterface {
                                            override fun OnItemClickListener(
                                                position: Int,
                                                string: String
                                            ) {
                                                // Each choice sends the same clubId with its own
                                                // type and sets the matching payment_method. For
                                                // example, choice 1 sends type 4 and sets 2, so the
                                                // flag-9 reply is read as WeChat payment JSON.
                                                when (position) {
                                                    0 -> {
                                                        hashMap["clubId"] = byActivityId.clubId
                                                        hashMap["recommendedId"] = ""
                                                        hashMap["type"] = 3
                                                        dialog.show()
                                                        presenter.getSaveApply(hashMap)
                                                        payment_method = 1
                                                    }
                                                    1 -> {
                                                        hashMap["clubId"] = byActivityId.clubId
                                                        hashMap["recommendedId"] = ""
                                                        hashMap["type"] = 4
                                                        dialog.show()
                                                        presenter.getSaveApply(hashMap)
                                                        payment_method = 2
                                                    }
                                                    2 -> {
                                                        hashMap["clubId"] = byActivityId.clubId
                                                        hashMap["recommendedId"] = ""
                                                        hashMap["type"] = 6
                                                        dialog.show()
                                                        presenter.getSaveApply(hashMap)
                                                        payment_method = 3
                                                    }
                                                }
                                                // The payment popup closes after any choice,
                                                // including one that sent no request.
                                                choosePaymentPopupWindow!!.dismiss()
                                            }

                                        })
                                choosePaymentPopupWindow!!.showAtScreenBottom(people_sign_up)
                            } else {
                                //免费
                                hashMap["clubId"] = byActivityId.clubId
                                hashMap["recommendedId"] = ""
                                hashMap["type"] = 0
                                dialog.show()
                                presenter.getSaveApply(hashMap)
                                payment_method = 1
                            }
                        }
                    }
                    cancelPopupWindow!!.dismiss()
                }
            })
        }
        // Anchored to the join button, which is the only caller's trigger.
        cancelPopupWindow!!.showAtScreenBottom(people_sign_up)
    }

    // Called on every details load. It drops both share popups so that the next tap rebuilds them
    // with this load's role and details, and it rewires the more icon.
    private fun Shape(byActivityId: ByActivityId, shapeType: Int) {
        shapePopupWindow?.dismiss()
        shapePopupWindow = null
        shareToPopupWindow?.dismiss()
        shareToPopupWindow = null
        my_circle_right.setImageResource(R.mipmap.ic_more_two)
        my_circle_right.setOnClickListener {
            // Every tap re-requests the share URL, which arrives in IsSuccess flag 11. Until it
            // arrives, shareurl is null and the WeChat share options only show a notice.
            Constant.WXSTATIC = 2
            dialog.show()
            // !!.toInt() throws if activityId is null or not numeric.
            presenter.getSystemShare(activityId!!.toInt(), 2)
            // Built on the first click after each details load, so shapeType and byActivityId
            // match the latest load.
            if (shapePopupWindow == null) {
                shapePopupWindow =
                    ShapePopupWindow(this, shapeType, object : CostInterface {
                        override fun OnItemClickListener(position: Int, string: String) {
                            // Role 1 (participant) offers only sharing, at position 0. Role 2
                            // (organizer) offers sharing at 0 and two delete-request variants at 1
                            // and 2, which send status 1 and status 2 respectively.
                            when (shapeType) {
                                1 -> {
                                    if (position == 0) {
                                        // Built once per details load and then reused. Update is
                                        // called before every show of the cached popup.
                                        if (shareToPopupWindow == null) {
                                            shareToPopupWindow =
                                                ShareToPopupWindow(this@EventDetailsActivity, listShare, object : CostInterfaceList {
                                                    override fun OnItemClickListener(position: Int, i: Int, record: Record) {
                                                        // The share options: 0 posts an activity card into
                                                        // the chosen club's chat, 1 opens the followed-clubs
                                                        // screen, and 2 and 3 share the web link to WeChat.
                                                        // The shareWeb call receives 1 for the friend option
                                                        // and 2 for the moments option.
                                                        when (position) {
                                                            0 -> {
                                                                ARouter.getInstance()
                                                                    .build("/chatmodule/wechat/WeChatActivity")
                                                                    .withInt("id", record.clubId!!.toInt())
                                                                    .withInt("type", 2)
                                                                    .withInt("sharetype", 3)
                                                                    .withInt("eventId", activityId!!.toInt())
                                                                    .withString("clubLogo", byActivityId.clubLogo)
                                                                    .withString("title", byActivityId.activityName)
                                                                    .withString("quoteName", byActivityId.clubName)
                                                                    .withString("img", MyUtils.stringToList(byActivityId.activityImg).firstOrNull())
                                                                    .withString("clubName", record.clubName)
                                                                    .withString("content", byActivityId.activityIntro)
                                                                    .navigation()
                                                            }
                                                            1 -> {
                                                                //我的关注
                                                                ARouter.getInstance()
                                                                    .build("/ui/mine/my_concerns/MyConcernsActivity")
                                                                    .withInt("page", 1)
                                                                    .navigation()
                                                            }
                                                            2 -> if (shareurl == null) {
                                                                TidalSeaApp.showToast("分享链接获取中，请稍后再试")
                                                            } else {
                                                                //微信好友
                                                                val bitmap = MyUtils.stringToBitmap(byActivityId.clubLogo)
                                                                WxShareUtils.shareWeb(
                                                                    this@EventDetailsActivity,
                                                                    Constant.WX_APP_ID,
                                                                    shareurl.toString(),
                                                                    byActivityId.activityName,
                                                                    byActivityId.activityIntro,
                                                                    1,
                                                                    bitmap
                                                                )
                                                            }
                                                            3 -> if (shareurl == null) {
                                                                TidalSeaApp.showToast("分享链接获取中，请稍后再试")
                                                            } else {
                                                                //微信朋友圈
                                                                val bitmap = MyUtils.stringToBitmap(byActivityId.clubLogo)
                                                                WxShareUtils.shareWeb(
                                                                    this@EventDetailsActivity,
                                                                    Constant.WX_APP_ID,
                                                                    shareurl.toString(),
                                                                    byActivityId.activityName,
                                                                    byActivityId.activityIntro,
                                                                    2,
                                                                    bitmap
                                                                )
                                                            }
                                                        }
                                                        // Closes whichever popup shareToPopupWindow holds
                                                        // when the click runs.
                                                        shareToPopupWindow!!.dismiss()
                                                    }
                                                })
                                        }
                                        shareToPopupWindow!!.Update()
                                        shareToPopupWindow!!.showAtScreenBottom(my_circle_right)
                                    }
                                }
                                2 -> {
                                    //组织者
                                    if (position == 0) {
                                        // The organizer share goes through ShareTo, which builds a
                                        // new popup on every call instead of reusing the cached
                                        // one.
                                        ShareTo(byActivityId)
                                    }
                                    if (position == 1) {
                                        // The shared map keeps entries from earlier requests, and
                                        // these three keys are overwritten before each delete
                                        // request.
                                        hashMap.put("activityId", byActivityId.id.toString())
                                        hashMap.put("clubId", byActivityId.clubId.toString())
                                        hashMap.put("status", 1)
                                        dialog.show()
                                        presenter.getActivityDel(hashMap)
                                    }
                                    if (position == 2) {
                                        hashMap.put("activityId", byActivityId.id.toString())
                                        hashMap.put("clubId", byActivityId.clubId.toString())
                                        hashMap.put("status", 2)
                                        dialog.show()
                                        presenter.getActivityDel(hashMap)
                                    }
                                }
                            }
                            // The menu closes after any option, even for positions that do nothing
                            // for this role.
                            shapePopupWindow!!.dismiss()
                        }

                    })
            }
            shapePopupWindow!!.showAtScreenBottom(my_circle_right)
        }
    }

    // Builds a fresh share popup on every call and stores it in shareToPopupWindow, replacing any
    // cached one. It offers the same four options as the participant share path, using the given
    // details together with the shareurl and activityId fields.
    fun ShareTo(byActivityId: ByActivityId) {
        shareToPopupWindow =
            ShareToPopupWindow(this, listShare, object : CostInterfaceList {
                override fun OnItemClickListener(position: Int, i: Int, record: Record) {
                    when (position) {
                        0 -> {
                            ARouter.getInstance()
                                .build("/chatmodule/wechat/WeChatActivity")
                                .withInt("id", record.clubId!!.toInt())
                                .withInt("type", 2)
                                .withInt("sharetype", 3)
                                .withInt("eventId", activityId!!.toInt())
                                .withString("clubLogo", byActivityId.clubLogo)
                                .withString("title", byActivityId.activityName)
                                .withString("quoteName", byActivityId.clubName)
                                .withString("img", MyUtils.stringToList(byActivityId.activityImg).firstOrNull())
                                .withString("clubName", record.clubName)
                                .withString("content", byActivityId.activityIntro)
                                .navigation()
                        }
                        1 -> {
                            //我的关注
                            ARouter.getInstance()
                                .build("/ui/mine/my_concerns/MyConcernsActivity")
                                .withInt("page", 1)
                                .navigation()
                        }
                        2 -> if (shareurl == null) {
                            TidalSeaApp.showToast("分享链接获取中，请稍后再试")
                        } else {
                            //微信好友
                            val bitmap = MyUtils.stringToBitmap(byActivityId.clubLogo)
                            WxShareUtils.shareWeb(
                                this@EventDetailsActivity,
                                Constant.WX_APP_ID,
                                shareurl.toString(),
                                byActivityId.activityName,
                                byActivityId.activityIntro,
                                1,
                                bitmap
                            )
                        }
                        3 -> if (shareurl == null) {
                            TidalSeaApp.showToast("分享链接获取中，请稍后再试")
                        } else {
                            //微信朋友圈
                            val bitmap = MyUtils.stringToBitmap(byActivityId.clubLogo)
                            WxShareUtils.shareWeb(
                                this@EventDetailsActivity,
                                Constant.WX_APP_ID,
                                shareurl.toString(),
                                byActivityId.activityName,
                                byActivityId.activityIntro,
                                2,
                                bitmap
                            )
                        }
                    }
                    // Dismisses through the field, which points to this popup unless another share
                    // popup has replaced it since.
                    shareToPopupWindow!!.dismiss()
                }
            })
        // Anchored to the more icon, like the other share menus.
        shareToPopupWindow!!.showAtScreenBottom(my_circle_right)
    }
}
