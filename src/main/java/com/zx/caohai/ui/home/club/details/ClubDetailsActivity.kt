/*
 * Shows one club's page: its header details, a two-column grid of posted content, and actions for
 * following, joining, paying, opening the shop, sharing, leaving and disbanding. Loading starts in
 * onResume and on pull-to-refresh, which ask ClubPresenter for the details, the content page, the
 * balance and the share targets. Each answer comes back through IsSuccess, keyed by an integer
 * flag, which fills the shared fields and rebinds the detail-dependent click listeners. A paid
 * join goes through ChoosePayment, which records payment_method so that the flag 6 answer can
 * finish by balance, Alipay or WeChat pay.
 */
package com.zx.caohai.ui.home.club.details

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.allen.library.SuperTextView
import com.bumptech.glide.Glide
import com.donkingliang.labels.LabelsView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.dialog.ChoosePaymentPopupWindow
import com.zx.caohai.dialog.ClubSharePopupWindow
import com.zx.caohai.dialog.DisbandPopupWindow
import com.zx.caohai.dialog.ShareToPopupWindow
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.view.CostInterface
import com.zx.caohai.view.CostInterfaceList
import com.zx.caohai.view.WxShareUtils
import com.zx.caohai.zhifubao.MyALipayUtils
import com.zx.chatmodule.view.NotifyView
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import com.zx.tidalseamodule.domin.home.club.FindClubHomeByClubId
import com.zx.tidalseamodule.domin.home.club_activity.Balance
import com.zx.tidalseamodule.domin.home.club_activity.WXpayBean
import java.util.HashMap

/**
 * Screen class bound to ClubPresenter. It implements BaseView, so the presenter reports success,
 * error and completion to it by request flag.
 */
class ClubDetailsActivity : BaseActivity<ClubPresenter>(), BaseContract.BaseView {
    /**
     * Filled by ARouter.inject in init from the "clubId" route extra, and null before that.
     * Requests build it into a string with "$clubId", so a missing extra is sent as the text
     * "null". ShareWindow and the chat share parse it as a number instead.
     */
    @kotlin.jvm.JvmField
    @com.alibaba.android.arouter.facade.annotation.Autowired(name = "clubId")
    var clubId: String? = null
    /**
     * Created in init over list. Later code uses !! on it, so nothing may touch it before init has
     * run.
     */
    var clubDetailsAdapter: ClubDetailsAdapter? = null
    /**
     * Rebuilt every time ShareWindow runs, so it holds the last menu shown. Its own item callback
     * dismisses it.
     */
    var clubSharePopupWindow:ClubSharePopupWindow?=null
    /**
     * Share target popup. It is rebuilt on each share choice and is given listShare as it stands
     * at that moment.
     */
    var shareToPopupWindow:ShareToPopupWindow?=null
    /**
     * Confirmation popup for leaving the club, which is built on each choice, or for disbanding
     * it, which is built once and then reused.
     */
    var disbandPopupWindow:DisbandPopupWindow?=null
    /**
     * Rebuilt by every ChoosePayment call with the current balance text and cost.
     */
    var choosePaymentPopupWindow:ChoosePaymentPopupWindow?=null
    /**
     * Every page request sends currentPage. Nothing in this screen changes it and load-more is
     * switched off, so only the first page of pageSize items is ever fetched.
     */
    var currentPage: Int = 1
    var pageSize: Int = 10
    /**
     * Holds the last details answer (flag 4). It starts as an empty object, so a listener that
     * reads it at click time, such as the member list's clubName, sees default values until the
     * details arrive.
     */
    var findClubHomeByClubId: FindClubHomeByClubId = FindClubHomeByClubId()
    /**
     * Backing list of the grid adapter. Flag 5 refills this same instance in place, because the
     * adapter keeps the reference it was given at construction.
     */
    var list: MutableList<Record> = mutableListOf()
    /**
     * Records from the flag -1 answer. They are offered as share targets in ShareToPopupWindow.
     */
    var listShare:MutableList<Record> = mutableListOf()
    /**
     * Request body reused by every join call. Each call overwrites the same three keys (clubId,
     * recommendedId and type), so no stale key is left over from an earlier choice.
     */
    var hashMap = HashMap<String, Any?>()
    /**
     * Balance text filled by the flag 17 answer and passed to the payment popup. It stays null
     * until that answer arrives.
     */
    var surplusmoney:String?=null   //余额


    /**
     * Injects the route extras, prepares the title bar's right icon and the refresh layout, and
     * sets up the content grid with its item click handling.
     */
    override fun init() {
        // Must run first, because clubId is only filled by this injection and every later request
        // reads it.
        ARouter.getInstance().inject(this)
        // Clears the right title text and shows the right icon. The icon becomes the share button
        // once a details answer sets its click listener.
        findViewById<TextView>(R.id.title_right).text = ""
        findViewById<ImageView>(R.id.img_right).visibility = View.VISIBLE
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
        // Starts the refresh animation when the screen opens. The same four loads are also issued
        // by onResume.
        refreshLayout.autoRefresh()
        // Pull-to-refresh sends four independent requests. IsSuccess and showError both dismiss
        // the dialog and end the refresh on whichever answer comes first, so the spinner can stop
        // before all four have returned.
        refreshLayout.setOnRefreshListener {
            dialog.show()
            presenter.getFindClubHomeByClubId("$clubId")
            presenter.getContentpage(currentPage, pageSize, "$clubId")
            presenter.getBalance()
            presenter.getShareTotClubByTop(currentPage,pageSize,3)
        }
        // Load-more is off, which matches the requests always asking for the first page.
        refreshLayout.setEnableLoadMore(false)
        clubDetailsAdapter = ClubDetailsAdapter(R.layout.item_club_details, list)
        findViewById<RecyclerView>(R.id.details_recyclerView).layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        findViewById<RecyclerView>(R.id.details_recyclerView).adapter = clubDetailsAdapter
        // position indexes list directly. This matches the adapter's row because the adapter holds
        // that same list instance.
        clubDetailsAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_img -> {
                    // Opens the circle detail for the tapped item, passing its id as text and type
                    // 1.
                    ARouter.getInstance().build("/ui/home/club/details/my_circle/MyCircleActivity")
                            .withString("id","${list[position].id}")
                            .withInt("type",1)
                            .navigation()

                }
                R.id.iv_is_click -> {
                    // Sends the tapped item's id with the value 1 to the presenter. The grid
                    // itself is not changed here.
                    presenter.getLikeOrDislike("${list[position].id}",1)
                }
            }
        }
    }

    /**
     * Binds the listeners that depend only on clubId. Listeners that need the loaded details are
     * bound in IsSuccess instead, each time details arrive.
     */
    override fun initListener() {
        //编辑
        findViewById<TextView>(R.id.ic_club_edit).setOnClickListener {
            ARouter.getInstance().build("/ui/home/club/fragment/club/my_creation/create/CreateAClubActivity").withInt("type", 1)
                .withString("id", "$clubId").navigation()
        }
        //成员名单
        findViewById<SuperTextView>(R.id.club_merberNum).setOnClickListener {
            // The clubName is read at tap time, so it comes from the latest details answer, or
            // from the empty default if none has arrived yet.
            ARouter.getInstance().build("/ui/home/club/details/member_list/MemberListActivity")
                .withString("clubId", "$clubId")
                .withString("clubName", "${findClubHomeByClubId.clubName}")
                .navigation()
        }
        //关注名单
        findViewById<SuperTextView>(R.id.club_attentionNum).setOnClickListener {
            // Opens the list of followers for this club id.
            ARouter.getInstance().build("/ui/home/club/details/attention_num_list/AttentionNumActivity")
                .withString("clubId", "$clubId")
                .navigation()
        }
        //查看活动状态
        findViewById<ImageView>(R.id.club_details_icon).setOnClickListener {
            // Opens the activity status screen for this club id.
            ARouter.getInstance().build("/ui/home/club/details/view_activity_status/ViewActivityStatusActivity")
                .withString("clubId", "$clubId")
                .navigation()
        }
        //弹出
        findViewById<ImageView>(R.id.ic_club_down).setOnClickListener {
            // The expand and collapse handlers are kept in step: the down arrow is hidden while
            // the extra section is shown and restored when the section is closed.
            findViewById<View>(R.id.include_club_details_more).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ic_club_down).visibility = View.GONE
        }
        //收起
        findViewById<LinearLayout>(R.id.ic_up).setOnClickListener {
            findViewById<View>(R.id.include_club_details_more).visibility = View.GONE
            findViewById<ImageView>(R.id.ic_club_down).visibility = View.VISIBLE
        }
        //管理圈子
        findViewById<SuperButton>(R.id.managementc_circle).setOnClickListener {
            // This button is made visible only in the leader branch of the details answer. Its
            // click listener, however, is bound from the start.
            ARouter.getInstance().build("/ui/home/club/details/managementc_circle/ManagementcCircleActivity")
                .withString("clubId", "$clubId")
                .navigation()
        }

    }

    /**
     * Handles each successful answer by flag. For every flag, the dialog is dismissed and the
     * refresh ended first, and only then does the when pick a handler. Flags that are not listed
     * do nothing beyond that.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        when (flag) {
            -1 -> {
                // Replaces listShare in place with the returned records. These are the targets
                // offered by the share popup.
                var data = o as ClubData
                listShare.clear()
                listShare.addAll(data.records)
            }
            // Details answer: it draws the header, binds every detail-dependent listener and sets
            // up the leader, membership and shop states.
            4 -> {
                // The object is stored in the field first, because every listener bound below
                // reads the field at click time rather than this cast.
                findClubHomeByClubId = o as FindClubHomeByClubId //详情
                Glide.with(this)
                    .load(findClubHomeByClubId.logo)
                    .into(findViewById<ImageView>(R.id.club_logo))    //头像
                findViewById<TextView>(R.id.club_Id).text = "ID：" + "${findClubHomeByClubId.id}"  //id
                findViewById<TextView>(R.id.club_name).text = "${findClubHomeByClubId.clubName}" //名称
                //关注
                when (findClubHomeByClubId.isAttention) {
                    //未关注
                    0 -> {
                        // isAttention 0 shows the unfollowed state and binds a follow request with
                        // 1. isAttention 1 shows the followed state and binds a request with 0.
                        // Any other value leaves the checkbox and its listener as they were.
                        findViewById<CheckBox>(R.id.club_checkbox).isChecked = false
                        findViewById<CheckBox>(R.id.club_checkbox).text = "关注"
                        // Setting a listener replaces the previous one, so each answer with
                        // isAttention 0 or 1 leaves exactly one follow action bound.
                        findViewById<CheckBox>(R.id.club_checkbox).setOnClickListener {
                            dialog.show()
                            // The tap toggles the box itself. The label only changes when details
                            // are drawn again.
                            presenter.getAttentionClub("$clubId", 1)
                        }
                    }
                    //已关注
                    1 -> {
                        findViewById<CheckBox>(R.id.club_checkbox).isChecked = true
                        findViewById<CheckBox>(R.id.club_checkbox).text = "已关注"
                        findViewById<CheckBox>(R.id.club_checkbox).setOnClickListener {
                            dialog.show()
                            presenter.getAttentionClub("$clubId", 0)
                        }
                    }
                }
                //聊天/加入交流群
                findViewById<ImageView>(R.id.club_isApplyClub).setOnClickListener {
                    // Opens the group chat with this club's numeric id, type 2 and the club name.
                    ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                            .withInt("id",findClubHomeByClubId.id)
                            .withInt("type",2) //群聊
                            .withString("clubName",findClubHomeByClubId.clubName)
                            .navigation()
                }
                //个人信息
                findViewById<LinearLayout>(R.id.personal_information_icon).setOnClickListener {
                    // Compares the "id" stored in mmkv with the creator's userId. A match opens
                    // the profile with type 1; otherwise it opens with type 2.
                    if(mmkv.decodeInt("id") == findClubHomeByClubId.userId){
                        ARouter.getInstance().build("/ui/mine/personal_homepage/PersonalHomePageActivity")
                                .withString("userId","${findClubHomeByClubId.userId}")
                                .withInt("type",1)   //我
                                .navigation()
                    }else{
                        ARouter.getInstance().build("/ui/mine/personal_homepage/PersonalHomePageActivity")
                                .withString("userId","${findClubHomeByClubId.userId}")
                                .withInt("type",2)   //他人
                                .navigation()
                    }

                }
                //活动数
                findViewById<NotifyView>(R.id.badge_view_with_text).setText("${findClubHomeByClubId.activityNum}")
                //地址
                findViewById<TextView>(R.id.club_address).text =
                    findClubHomeByClubId.provinces + findClubHomeByClubId.city + findClubHomeByClubId.district
                //排名
                findViewById<TextView>(R.id.club_ranking).text = "第${findClubHomeByClubId.ranking}名"
                //价格
                findViewById<TextView>(R.id.club_cost).text = "${findClubHomeByClubId.cost}" + "/人"
                //成员数
                findViewById<SuperTextView>(R.id.club_merberNum).setLeftTopString("${findClubHomeByClubId.merberNum}")
                //关注数
                findViewById<SuperTextView>(R.id.club_attentionNum).setLeftTopString("${findClubHomeByClubId.attentionNum}")
                //创建者头像
                Glide.with(this)
                    .load(findClubHomeByClubId.avatarUrl)
                    .into(findViewById<ImageView>(R.id.information_icon))
                //标签
                findViewById<LabelsView>(R.id.club_tagContainerLayout).setLabels(MyUtils.stringToList(findClubHomeByClubId.categoryName))
                //描述
                findViewById<TextView>(R.id.club_clubDescribe).text = "${findClubHomeByClubId.clubDescribe}"
                //创建者身份展示
                when (findClubHomeByClubId.isLeader) {
                    // isLeader 0 is the member view. The join button either starts joining or,
                    // once isApplyClub is 1, opens circle publishing, and the share icon opens the
                    // menu with sharing and leaving.
                    0 -> {
                        //申请状态
                        when(findClubHomeByClubId.isApplyClub){
                            // isApplyClub 0 makes the button join: a cost above zero opens the
                            // payment choice, and a free club is applied to straight away. Any
                            // other isApplyClub value leaves the button's earlier text and action.
                            0 ->{
                                findViewById<SuperButton>(R.id.confirm_relationship).text = "加入俱乐部"
                                findViewById<SuperButton>(R.id.confirm_relationship).setOnClickListener {
                                    // For example, cost 0 sends type 0 and sets payment_method to
                                    // 1, so the flag 6 answer shows the review toast and closes
                                    // the screen. A cost of 20 opens ChoosePayment instead.
                                    if(findClubHomeByClubId.cost>0){   //收费 目前支持余额 微信 支付宝
                                        ChoosePayment(findClubHomeByClubId)
                                    }else{
                                        //添加进入俱乐部
                                        hashMap.put("clubId",findClubHomeByClubId.id)
                                        hashMap.put("recommendedId","")
                                        hashMap.put("type",0)  //俱乐部
                                        dialog.show()
                                        // Here the clubId goes into the body as a number, whereas
                                        // ChoosePayment puts it in as text.
                                        presenter.getSaveApply(hashMap)
                                        payment_method = 1
                                    }
                                }
                            }
                            1 ->{
                                // Already a member: the same button now opens circle publishing,
                                // passing the numeric club id.
                                findViewById<SuperButton>(R.id.confirm_relationship).text = "发布圈子"
                                findViewById<SuperButton>(R.id.confirm_relationship).setOnClickListener {
                                    ARouter.getInstance().build("/ui/home/club/details/publishing_circle/PublishingCircleActivity")
                                            .withInt("clubId",findClubHomeByClubId.id)
                                            .navigation()
                                }
                            }
                        }
                        findViewById<ImageView>(R.id.img_right).setOnClickListener {
                            // Non-leaders get share menu type 1, which has sharing and leaving.
                            ShareWindow(findClubHomeByClubId,1)
                        }
                    }
                    // isLeader 1 repeats the join button logic of the member branch. In addition,
                    // it shows the leader tools and hides the follow checkbox.
                    1 -> {
                        //申请状态
                        when(findClubHomeByClubId.isApplyClub){
                            0 ->{
                                findViewById<SuperButton>(R.id.confirm_relationship).text = "加入俱乐部"
                                findViewById<SuperButton>(R.id.confirm_relationship).setOnClickListener {
                                    if(findClubHomeByClubId.cost>0){   //收费 目前支持余额 微信 支付宝
                                        ChoosePayment(findClubHomeByClubId)
                                    }else{
                                        //添加进入俱乐部
                                        hashMap.put("clubId",findClubHomeByClubId.id)
                                        hashMap.put("recommendedId","")
                                        hashMap.put("type",0)  //俱乐部
                                        dialog.show()
                                        presenter.getSaveApply(hashMap)
                                        payment_method = 1
                                    }
                                }
                            }
                            1 ->{
                                findViewById<SuperButton>(R.id.confirm_relationship).text = "发布圈子"
                                findViewById<SuperButton>(R.id.confirm_relationship).setOnClickListener {
                                    ARouter.getInstance().build("/ui/home/club/details/publishing_circle/PublishingCircleActivity")
                                            .withInt("clubId",findClubHomeByClubId.id)
                                            .navigation()
                                }
                            }
                        }
                        // The member branch sets none of these views, so there they keep the
                        // layout's own visibility.
                        findViewById<SuperButton>(R.id.managementc_circle).visibility = View.VISIBLE
                        findViewById<SuperButton>(R.id.managementc_circle).text = "管理圈子"
                            //场地 活动
                        findViewById<ImageView>(R.id.ic_field).visibility = View.VISIBLE
                        //余额
                        findViewById<ImageView>(R.id.ic_club_money).visibility = View.VISIBLE
                        //关注
                        findViewById<CheckBox>(R.id.club_checkbox).visibility = View.GONE
                        //编辑
                        findViewById<TextView>(R.id.ic_club_edit).visibility = View.VISIBLE
                        //场地
                        findViewById<ImageView>(R.id.ic_field).setOnClickListener {
                            // Opens the venue screen for this club id.
                            ARouter.getInstance().build("/ui/home/activity/activity_venue/ActivityVenueActivity")
                                .withString("clubId", "$clubId")
                                .navigation()
                        }
                        //俱乐部余额
                        findViewById<ImageView>(R.id.ic_club_money).setOnClickListener {
                            // Opens the club balance screen with this club id and type 2.
                            ARouter.getInstance().build("/ui/home/club/details/club_money/ClubMoneyActivity")
                                .withString("clubId", "$clubId")
                                .withInt("type", 2)
                                .navigation()
                        }
                        //分享
                        findViewById<ImageView>(R.id.img_right).setOnClickListener {
                            // Leaders get share menu type 2, which has sharing, club settings and
                            // disbanding.
                            ShareWindow(findClubHomeByClubId,2)
                        }
                    }
                }
                //商城判断 0 没有开通  1开通
                when(findClubHomeByClubId.isShop){
                    // isShop 0 makes the shop icon ask the presenter to open a shop. Flag 28 only
                    // shows a toast, so this action stays bound until details are loaded again and
                    // report isShop 1.
                    0 ->{
                        findViewById<ImageView>(R.id.ic_club_details_shop).setOnClickListener {
                            //开通商城
                            dialog.show()
                            presenter.getOpenShop("$clubId")
                        }
                    }
                    1 ->{
                        // isShop 1 makes the icon open the shop web page with type 5 and the club
                        // id.
                        findViewById<ImageView>(R.id.ic_club_details_shop).setOnClickListener {
                            //跳转商城
                            ARouter.getInstance().build("/ui/mian/WebViewActivity")
                                .withString("clubId", "$clubId")
                                .withInt("type", 5)
                                .navigation()
                        }
                    }
                }
            }
            //俱乐部内容列表
            5 -> {
                // Content list answer. A null records list keeps the current grid. Otherwise, the
                // list is refilled in place and the adapter is told that the whole data set
                // changed.
                var data = o as ClubData
                if (data.records != null) {
                    list.clear()
                    list.addAll(data.records!!)
                    //刷新
                    clubDetailsAdapter!!.notifyDataSetChanged()
                }
            }
            //申请入驻
            6 -> {
                // payment_method is set by ChoosePayment and by the free join. It decides how the
                // apply response finishes: 3 hands the response text to Alipay, 1 (balance or free
                // join) is already complete so the screen closes, and 2 parses it as a WeChat pay
                // order. Any other value does nothing here.
                when(payment_method){ //支付方式
                    3 ->{
                        // The whole answer, turned into text, is passed as the Alipay order
                        // string.
                        MyALipayUtils.ALiPayBuilder().build().toALiPay(this, "$o")
                    }//支付宝
                    1 ->{
                        TidalSeaApp.showToast("申请俱乐部成功,等待审核")
                        finish()
                    } //余额
                    2 ->{
                        // Destructuring goes by the position of WXpayBean's components, so these
                        // names are only local labels. The data class must keep its properties in
                        // this order.
                        val (appid, noncestr, partnerid, prepayid, sign, timestamp) =
                            MyUtils.fromJson("$o", WXpayBean::class.java)
                        // Registers with WeChat under the order's appid before sending. This
                        // replaces any earlier IWXAPI held in mApi.
                        regToWx("$appid")
                        val req = PayReq()
                        req.appId = "$appid"
                        req.partnerId = "$partnerid"
                        req.prepayId = "$prepayid"
                        // Fixed package value that the WeChat app pay request takes.
                        req.packageValue = "Sign=WXPay"
                        req.nonceStr = "$noncestr"
                        req.timeStamp = "$timestamp"
                        req.sign = "$sign"
                        // regToWx has just set mApi, so the request is sent.
                        mApi?.sendReq(req)
                    }//微信
                }
                // After a join request, pull-to-refresh is rebound to reload the details, the
                // content, the balance and the share-target list.
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
                    dialog.show()
                    presenter.getFindClubHomeByClubId("$clubId")
                    presenter.getContentpage(currentPage, pageSize, "$clubId")
                    presenter.getBalance()
                    presenter.getShareTotClubByTop(currentPage,pageSize,3)
                }
            }
            //俱乐部内容列表
            15 ->{
                // Reloads the first content page. The dialog is shown again because it was
                // dismissed at the top of this method.
                dialog.show()
                presenter.getContentpage(currentPage, pageSize, "$clubId")
            }
            // Reloads the details, which redraws the header and rebinds every detail-dependent
            // listener.
            11 -> presenter.getFindClubHomeByClubId("$clubId")
            28 ->{
                TidalSeaApp.showToast("开通俱乐部商城成功")
            }
            17 ->{
                // The balance is stored as text, ready for the payment popup.
                surplusmoney = (o as Balance).balance.toString()
            }
            //退出俱乐部 解除俱乐部
            24 ->{
                // Leaving closes this screen. removeActivity is called after finish, as in the
                // disband case below.
                TidalSeaApp.showToast("退出成功")
                finish()
                removeActivity()
            }
            23 ->{
                TidalSeaApp.showToast("解除成功")
                finish()
                removeActivity()
            }
            25 ->{
                // Share link used by the WeChat choices. It is only assigned here and never
                // cleared, so a later share window reuses the last link until the new answer
                // arrives.
                shareurl = o as String
            }
        }
    }

    /**
     * An error on any flag only ends the dialog and the refresh. No message is shown and no field
     * is reset, so the screen keeps its last data.
     */
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
    }

    override fun complete(flag: Int) {
    }

    override fun getPresenter(): ClubPresenter {
        return ClubPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_club_details
    }

    /**
     * Reloads all four data sets each time the screen comes back, so changes made in screens
     * opened from here appear on return.
     */
    override fun onResume() {
        super.onResume()
        dialog.show()
        presenter.getFindClubHomeByClubId("$clubId")
        presenter.getContentpage(currentPage, pageSize, "$clubId")
        presenter.getBalance()
        presenter.getShareTotClubByTop(currentPage,pageSize,3)
    }

    /**
     * Share link for WeChat sharing. A null value means it has not been received yet.
     */
    var shareurl:String?=null
    //俱乐部分享弹窗  1 普通可以转发 2 管理可以解散
    fun ShareWindow(findClubHomeByClubId:FindClubHomeByClubId,clubShareType: Int){
        // Builds the club menu of the given type and shows it under the share icon. The details
        // parameter shadows the field, so the popups use the details as they were when the icon
        // was tapped. Constant.WXSTATIC is a global value that is set to 2 here and left set.
        Constant.WXSTATIC = 2
        // The dialog stays up until the share link answer, or any other answer, reaches IsSuccess
        // or showError.
        dialog.show()
        // Asks for the share link, which arrives as flag 25 into shareurl. A WeChat share picked
        // before then only shows a notice. parseInt throws if clubId is null or not numeric.
        presenter.getSystemShare(Integer.parseInt(clubId!!),3)
        // Both menu types handle share targets the same way. They differ in their other entries:
        // type 1 has leaving at position 2, while type 2 has settings at 1 and disbanding at 2.
        when(clubShareType){
            1 ->{
                    clubSharePopupWindow = ClubSharePopupWindow(this@ClubDetailsActivity, 1
                            , object : CostInterface {
                        override fun OnItemClickListener(position: Int, string: String) {
                            // The menu is dismissed after every choice, including positions that
                            // have no case.
                            when (position) {
                                //分享
                                0 -> {
                                    // The share target popup gets listShare as it stands now,
                                    // filled by the last -1 answer.
                                    shareToPopupWindow = ShareToPopupWindow(
                                            this@ClubDetailsActivity,
                                            listShare as MutableList<Record>, object : CostInterfaceList {
                                        override fun OnItemClickListener(
                                                position: Int,
                                                position2: Int,
                                                record: Record
                                        ) {
                                            // position picks the channel: 0 is chat, 1 is followed
                                            // users, 2 is a WeChat timeline share with 1, and 3 is
                                            // a WeChat friend share with 2. position2 is not used.
                                            when (position) {
                                                0 -> {
                                                    // The target record's clubId becomes the chat id,
                                                    // and this club's id becomes the shared item.
                                                    // record.clubId must be non-null, and clubId must be
                                                    // non-null numeric text, or !! and toInt throw.
                                                    ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                                                            .withInt("id",record.clubId!!.toInt())
                                                            .withInt("type",2)  //好友列表  群列表
                                                            .withInt("sharetype",2)  // 1产品分享 2 俱乐部
                                                            .withInt("eventId",clubId!!.toInt()) //要分享的产品ID
                                                            .withString("clubLogo",findClubHomeByClubId.logo) //图片
                                                            .withString("clubName",findClubHomeByClubId.clubName) //名称
                                                            .navigation()
                                                }
                                                1 -> {  //关注的人
                                                    ARouter.getInstance().build("/ui/mine/my_concerns/MyConcernsActivity")
                                                            .withInt("page", 1)
                                                            .navigation()
                                                }
                                                2 -> if (shareurl == null) TidalSeaApp.showToast("分享链接获取中，请稍后再试") else {  //微信朋友圈
                                                    // The club name is passed as both title and
                                                    // description. The logo string is turned into a
                                                    // bitmap by MyUtils to serve as the share thumbnail.
                                                    val bitmap = MyUtils.stringToBitmap(findClubHomeByClubId.logo)
                                                    WxShareUtils.shareWeb(
                                                            this@ClubDetailsActivity,
                                                            Constant.WX_APP_ID,
                                                            "${shareurl}",
                                                            "${findClubHomeByClubId.clubName}",
                                                            "${findClubHomeByClubId.clubName}",
                                                            1,
                                                            bitmap
                                                    )
                                                }
                                                3 -> if (shareurl == null) TidalSeaApp.showToast("分享链接获取中，请稍后再试") else {  //微信好友
                                                    val bitmap = MyUtils.stringToBitmap(findClubHomeByClubId.logo)
                                                    WxShareUtils.shareWeb(
                                                            this@ClubDetailsActivity,
                                                            Constant.WX_APP_ID,
                                                            "${shareurl}",
                                                            "${findClubHomeByClubId.clubName}",
                                                            "${findClubHomeByClubId.clubName}",
                                                            2,
                                                            bitmap
                                                    )
                                                }
                                            }
                                            // Closes the target popup after any choice, including
                                            // one that only shows a notice.
                                            shareToPopupWindow!!.dismiss()
                                        }
                                    })
                                    shareToPopupWindow!!.showAtScreenBottom(findViewById<ImageView>(R.id.img_right))
                                }
                                //退出俱乐部
                                2 -> {
                                    // The leave confirmation is rebuilt every time. Position 0
                                    // confirms and sends the leave request; any choice closes it.
                                    disbandPopupWindow = DisbandPopupWindow(this@ClubDetailsActivity,1
                                        ,object : CostInterface{
                                            override fun OnItemClickListener(position: Int, string: String) {
                                                when(position){
                                                    //确定退出
                                                    0 ->{
                                                        dialog.show()
                                                        presenter.getOutClubMember("$clubId")
                                                    }
                                                }
                                                disbandPopupWindow!!.dismiss()
                                            }
                                        })
                                    disbandPopupWindow!!.showAtScreenBottom(findViewById<ImageView>(R.id.img_right))
                                }
                            }
                            clubSharePopupWindow!!.dismiss()
                        }
                    })
                clubSharePopupWindow!!.showAtScreenBottom(findViewById<ImageView>(R.id.img_right))
            }
            2 ->{
                    // Leader menu. It reuses the same share channels and target handling as type
                    // 1.
                    clubSharePopupWindow = ClubSharePopupWindow(this@ClubDetailsActivity, 2
                            , object : CostInterface {
                        override fun OnItemClickListener(position: Int, string: String) {
                            when (position) {
                                //分享
                                0 -> {
                                    shareToPopupWindow = ShareToPopupWindow(
                                            this@ClubDetailsActivity,
                                            listShare as MutableList<Record>, object : CostInterfaceList {
                                        override fun OnItemClickListener(
                                                position: Int,
                                                position2: Int,
                                                record: Record
                                        ) {
                                            when (position) { //聊天
                                                0 -> {
                                                    // Same chat share as in the member menu: this club's
                                                    // id and logo are sent to the chosen target's chat.
                                                    ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                                                            .withInt("id",record.clubId!!.toInt())
                                                            .withInt("type",2)
                                                            .withInt("sharetype",2)  // 1产品分享 2 俱乐部
                                                            .withInt("eventId",clubId!!.toInt()) //要分享的产品ID
                                                            .withString("clubLogo",findClubHomeByClubId.logo)
                                                            .withString("clubName",findClubHomeByClubId.clubName)
                                                            .navigation()
                                                }
                                                //已关注
                                                1 -> {
                                                    ARouter.getInstance().build("/ui/mine/my_concerns/MyConcernsActivity")
                                                            .withInt("page", 1)
                                                            .navigation()
                                                }
                                                //微信朋友圈
                                                2 -> if (shareurl == null) TidalSeaApp.showToast("分享链接获取中，请稍后再试") else {
                                                    // Same WeChat timeline share as in the member menu,
                                                    // using the last received link.
                                                    val bitmap = MyUtils.stringToBitmap(findClubHomeByClubId.logo)
                                                    WxShareUtils.shareWeb(
                                                            this@ClubDetailsActivity,
                                                            Constant.WX_APP_ID,
                                                            "${shareurl}",
                                                            "${findClubHomeByClubId.clubName}",
                                                            "${findClubHomeByClubId.clubName}",
                                                            1,
                                                            bitmap
                                                    )
                                                }
                                                //微信好友
                                                3 -> if (shareurl == null) TidalSeaApp.showToast("分享链接获取中，请稍后再试") else {
                                                    val bitmap = MyUtils.stringToBitmap(findClubHomeByClubId.logo)
                                                    WxShareUtils.shareWeb(
                                                            this@ClubDetailsActivity,
                                                            Constant.WX_APP_ID,
                                                            "${shareurl}",
                                                            "${findClubHomeByClubId.clubName}",
                                                            "${findClubHomeByClubId.clubName}",
                                                            2,
                                                            bitmap
                                                    )
                                                }
                                            }
                                            shareToPopupWindow!!.dismiss()
                                        }
                                    })
                                    shareToPopupWindow!!.showAtScreenBottom(findViewById<ImageView>(R.id.img_right))
                                }
                                //俱乐部设置
                                1 -> {
                                    // Club settings receive the id and the current publicStatus
                                    // and circleStatus from the details passed in.
                                    ARouter.getInstance().build("/ui/home/club/details/club_setup/ClubSetupActivity")
                                            .withString("clubId", clubId)
                                            .withInt("publicStatus", findClubHomeByClubId.publicStatus)
                                            .withInt("circleStatus", findClubHomeByClubId.circleStatus)
                                            .navigation()
                                }
                                //解散俱乐部
                                2 -> {
                                    // The disband confirmation is built once and then reused for
                                    // later taps. Its callback reads clubId at tap time.
                                    if(disbandPopupWindow == null){
                                        disbandPopupWindow = DisbandPopupWindow(this@ClubDetailsActivity,2
                                                ,object : CostInterface{
                                            override fun OnItemClickListener(position: Int, string: String) {
                                                when(position){
                                                    //确定解散
                                                    0 ->{
                                                        dialog.show()
                                                        // Position 0 confirms and sends the disband request;
                                                        // any choice closes the popup.
                                                        presenter.getDeleteByClub("$clubId")
                                                    }
                                                }
                                                disbandPopupWindow!!.dismiss()
                                            }
                                        })
                                    }
                                    disbandPopupWindow!!.showAtScreenBottom(findViewById<ImageView>(R.id.img_right))
                                }
                            }
                            clubSharePopupWindow!!.dismiss()
                        }
                    })
                clubSharePopupWindow!!.showAtScreenBottom(findViewById<ImageView>(R.id.img_right))
            }
        }
    }

    /**
     * 微信支付
     */
    private var mApi: IWXAPI? = null
    /**
     * Creates a WeChat API object bound to appId and registers the app with it. It is only called
     * right before a pay request, so mApi matches the order's app id.
     */
    private fun regToWx(appId: String?) {
        mApi = WXAPIFactory.createWXAPI(this, appId.toString())
        mApi?.registerApp(appId)
    }


    /**
     * 支付方式
     */
    var payment_method:Int = -1
    /**
     * Shows the payment choice for a paid club. Each choice fills hashMap with the club id as text
     * and a type (3 for balance, 4 for WeChat, 6 for Alipay), sends the apply request and records
     * payment_method (1, 2 or 3) for the flag 6 answer.
     */
    fun ChoosePayment(findClubHomeByClubId: FindClubHomeByClubId){
        // The popup is rebuilt on each call with the current balance text, cost and club object.
        // If the balance has not arrived yet, the text passed is "null".
            choosePaymentPopupWindow = ChoosePaymentPopupWindow(this,"$surplusmoney"
                ,"${findClubHomeByClubId.cost}",object : CostInterface{
                    // For example, choosing WeChat (position 1) sends type 4 and sets
                    // payment_method to 2, so the flag 6 answer is parsed as a WXpayBean and sent
                    // to WeChat pay.
                    override fun OnItemClickListener(position: Int, string: String) {
                        when(position){
                            //支付宝
                            2 ->{
                                hashMap.put("clubId","${findClubHomeByClubId.id}")
                                hashMap.put("recommendedId","")
                                hashMap.put("type",6)  //申请入驻
                                dialog.show()
                                presenter.getSaveApply(hashMap)
                                payment_method = 3
                            }
                            //微信
                            1 ->{
                                hashMap.put("clubId","${findClubHomeByClubId.id}")
                                hashMap.put("recommendedId","")
                                hashMap.put("type",4)
                                dialog.show()
                                presenter.getSaveApply(hashMap) //添加
                                payment_method = 2
                            }
                            //余额
                            0 ->{
                                //添加进入俱乐部
                                hashMap.put("clubId","${findClubHomeByClubId.id}")
                                hashMap.put("recommendedId","")
                                hashMap.put("type",3)  //申请入驻
                                dialog.show()
                                presenter.getSaveApply(hashMap)
                                // Balance payment shares payment_method 1 with the free join, so
                                // both end with the same toast and finish.
                                payment_method = 1
                            }
                        }
                        // Closes the popup after any position, including positions that have no
                        // case.
                        choosePaymentPopupWindow!!.dismiss()
                    }
                })
        // Anchored to the people_sign_up button, unlike the share popups, which anchor to the
        // share icon.
        choosePaymentPopupWindow!!.showAtScreenBottom(findViewById<SuperButton>(R.id.people_sign_up))
    }


}
