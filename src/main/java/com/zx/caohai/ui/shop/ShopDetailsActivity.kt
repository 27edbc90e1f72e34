/*
 * Shows one shop item. init takes the routed shopId and asks ShopPresenter for the item details
 * and for a list of clubs to share to. Results come back through IsSuccess, keyed by an integer
 * flag. The details fill the banner, description list, price, sales, name and first spec, and pick
 * a purchase mode that ConfirmSureType binds to the confirm button. The top-right icon requests a
 * share URL and opens a popup whose choices either route into chat, open the concerns list, or
 * hand the URL to WxShareUtils. Click handlers read shopDetails, listShare and shareurl when
 * clicked, so they use whatever the latest response stored.
 */
package com.zx.caohai.ui.shop

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.youth.banner.indicator.CircleIndicator
import com.zx.caohai.R
import com.zx.caohai.dialog.ShareToPopupWindow
import com.zx.caohai.dialog.WXShapePopupWindow
import com.zx.caohai.ui.home.club.fragment.adapter.ImageAdapter
import com.zx.caohai.ui.shop.adapter.ShopDetailsAdapter
import com.zx.caohai.view.CostInterfaceList
import com.zx.caohai.view.WxShareUtils
import com.zx.caohai.zhifubao.MessageWrap
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import com.zx.tidalseamodule.domin.shop.shopdetails.Description
import com.zx.tidalseamodule.domin.shop.shopdetails.ShopDetails
import kotlinx.android.synthetic.main.activity_shop_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShopDetailsActivity :
    BaseActivity<ShopPresenter>() , BaseContract.BaseView {
    @JvmField
    var shopId = -1
    private  val THUMB_SIZE = 150
    /**
     * Backing list of shopDetailsAdapter; IsSuccess refills it in place with clear then addAll, so
     * the adapter keeps the same reference.
     */
    var list: MutableList<Description> = ArrayList()
    var shopDetailsAdapter: ShopDetailsAdapter? = null
    var shareToPopupWindow: ShareToPopupWindow?=null
    var wxShapePopupWindow: WXShapePopupWindow?=null
    /**
     * An empty ShopDetails until a flag 1 result replaces it; the share popup and the purchase
     * routes read it at click time.
     */
    var shopDetails: ShopDetails = ShopDetails()
    /**
     * The same instance is passed to ShareToPopupWindow, so flag -1 refills it in place rather
     * than assigning a new list.
     */
    var listShare: MutableList<Record> = ArrayList()
    var currentPage = 1
    private var mApi: IWXAPI? = null
    var pageSize = 10
    /**
     * Null until a flag 4 result stores it; share options 2 and 3 do nothing while it is null.
     */
    var shareurl : String?=null
    override fun getPresenter(): ShopPresenter? {
        return ShopPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_shop_details
    }

    override fun init() {
        // Must run before shopId is read below; otherwise getDetailInfo is sent the default -1.
        ARouter.getInstance().inject(this)
        title_content.setText("")
        img_right.visibility =  View.VISIBLE
        img_right.setImageResource(R.mipmap.ic_more_one)
        // One shared dialog; IsSuccess or showError dismisses it whichever response arrives.
        dialog.show()
        presenter.getDetailInfo(shopId)
        // Load more is turned off below and nothing here changes currentPage, so only page 1 with
        // pageSize 10 is requested.
        presenter.getShareTotClubByTop(currentPage,pageSize,3)
        smartRefreshLayout.setEnableLoadMore(false)
        // Pull-to-refresh reissues both requests; finishRefresh is called from IsSuccess or
        // showError.
        smartRefreshLayout.setOnRefreshListener{
            dialog.show()
            presenter.getDetailInfo(shopId)
            presenter.getShareTotClubByTop(currentPage,pageSize,3)
        }
        // Renders list; IsSuccess calls notifyDataSetChanged after refilling it.
        shopDetailsAdapter = ShopDetailsAdapter(R.layout.item_shop_img,list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = shopDetailsAdapter

    }

    override fun initListener() {
        img_right.setOnClickListener {

        Constant.WXSTATIC = 2
        dialog.show()
        // The URL is requested on every tap, but the popup opens at once, so a quick choice may
        // still see the previous shareurl or null.
        presenter.getSystemShare(shopId, 4)
        // Built once and reused; later taps only call Update and show it again.
        if (shareToPopupWindow == null) {
            shareToPopupWindow = ShareToPopupWindow(this@ShopDetailsActivity, listShare,
                object : CostInterfaceList {
                    // position picks the action: 0 opens chat with the chosen club, 1 opens the
                    // concerns list, and 2 and 3 share the web page, differing only in the 1 or 2
                    // passed to WxShareUtils; the popup is dismissed after any choice.
                    override fun OnItemClickListener(position: Int, i: Int, `object`: Record) {
                        when (position) {
                            // parseInt on clubId throws if the value is null or not numeric; the
                            // first slider image is sent as img.
                            0 ->
                                ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                                    .withInt("id", Integer.parseInt(`object`.clubId!!))
                                    .withInt("type", 2)
                                    .withInt("sharetype", 4)
                                    .withInt("eventId", shopId)
                                    .withString("clubLogo", "")
                                    .withString("title",shopDetails.name.toString())
                                    .withString("quoteName", "来自嗨库")
                                    .withString("img", MyUtils.stringToList(shopDetails.sliderImage)[0])
                                    .withString("clubName", `object`.clubName)
                                    .withString("content",shopDetails.introduction.toString()).navigation()
                            1 -> ARouter.getInstance().build("/ui/mine/my_concerns/MyConcernsActivity").withInt("page", 1)
                                .navigation()

                            // With no share URL yet, this tap only dismisses the popup.
                            2 -> if (shareurl != null)
                            {
                                WxShareUtils.shareWeb(
                                    this@ShopDetailsActivity,
                                    Constant.WX_APP_ID,
                                    shareurl.toString(),
                                    shopDetails.name.toString(),
                                    shopDetails.introduction.toString(),
                                    1,
                                    MyUtils.stringToBitmap(MyUtils.stringToList(shopDetails.sliderImage)[0])
                                )
                            }
                            3 -> if (shareurl != null)
                                WxShareUtils.shareWeb(
                                    this@ShopDetailsActivity,
                                    Constant.WX_APP_ID,
                                    shareurl.toString(),
                                    shopDetails.name.toString(),
                                    shopDetails.introduction.toString(),
                                    2,
                                    MyUtils.stringToBitmap(MyUtils.stringToList(shopDetails.sliderImage)[0])
                                )


                        }
                        // Runs for every position, including values not handled above.
                        shareToPopupWindow!!.dismiss()
                    }
                })
        }
        shareToPopupWindow!!.Update()
        shareToPopupWindow!!.showAtScreenBottom(img_right)
    }
        // Does nothing until a details response calls ConfirmSureType, which replaces this
        // listener.
        confirm_sure.setOnClickListener {
        }
    }



    /**
     * Every response dismisses the dialog and ends the refresh before the flag is checked, so an
     * unhandled flag only stops the indicators.
     */
    override fun IsSuccess(flag: Int, `object`: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        when (flag) {
            -1 -> {
                // Replaces the share clubs with this page's records.
                val pagingResult = `object` as ClubData
                listShare.clear()
                listShare.addAll(pagingResult.records)
            }

                1 ->
                {
                    shopDetails =`object` as ShopDetails
                    list.clear()
                    list.addAll(shopDetails.descriptionList)
                    shopDetailsAdapter!!.notifyDataSetChanged()
                    // payType 3 labels the price with one unit and binds mode 2; 1, 2, 101 and 102
                    // bind mode 1 with their own labels; any other payType leaves the labels and
                    // the confirm listener as they were.
                    when(shopDetails.payType){
                        3->{
                            shopdetails_price.setText(shopDetails.price.toString())
                            mone_type.setText("元")
                            confirm_sure.setText("立即购买")
                            ConfirmSureType(2)
                        }
                        1->{
                            shopdetails_price.setText(shopDetails.price.toString())
                            mone_type.setText("嗨币")
                            confirm_sure.setText("立即兑换")
                            ConfirmSureType(1)
                        }
                        2->{
                            shopdetails_price.setText(shopDetails.price.toString())
                            mone_type.setText("嗨值")
                            confirm_sure.setText("立即兑换")
                            ConfirmSureType(1)
                        }
                        102->{
                            shopdetails_price.setText(shopDetails.price.toString())
                            mone_type.setText("嗨值")
                            confirm_sure.setText("立即兑换")
                            ConfirmSureType(1)
                        }
                        101->{
                            shopdetails_price.setText(shopDetails.price.toString())
                            mone_type.setText("嗨值")
                            confirm_sure.setText("立即兑换")
                            ConfirmSureType(1)
                        }
                    }

                    // The slider string is split into a list of image addresses for the banner.
                    var stringToList = MyUtils.stringToList(shopDetails.sliderImage)
                    GlideImage(stringToList)
                    // The price is set again here, so it shows even when payType matches no branch
                    // above.
                    shopdetails_price.setText(shopDetails.price.toString())
                    shopdetails_sales.setText(" 销量："+shopDetails.sales.toString()+"件")
                    shopdetails_name.setText(shopDetails.name.toString())
                    // Only the first spec is shown; an empty specList throws
                    // IndexOutOfBoundsException.
                    shopdetails_specString.setText(shopDetails.specList[0].specString.toString())
                }

            4 ->{
                // Stored for share options 2 and 3.
                shareurl = `object` as String
            }

        }
    }

    /**
     * Replaces confirm_sure's listener; the handler reads shopDetails at click time, so details
     * from a later refresh are used.
     */
    fun ConfirmSureType(suretype:Int) {
        confirm_sure.setOnClickListener {
            // A non-null "token" in mmkv leads to the order page; a null one sends the user to
            // LoginActivity with type 1.
            if (mmkv.decodeString("token") != null)
            {
            when(suretype)
            {
                1->{
                    // Passes the first slider image, first spec and price; postage!! throws if
                    // postage is null, and both modes send the same extras.
                    ARouter.getInstance().build("/ui/shop/place_order/PlaceOrderActivity")
                        .withString("sliderImage", MyUtils.stringToList(shopDetails.sliderImage)[0])
                        .withString("shopname",shopDetails.name.toString())
                        .withInt("payType",shopDetails.payType).withDouble("postage", shopDetails.postage!!.toDouble())
                        .withString("specString",shopDetails.specList[0].specString.toString())
                        .withString("price",shopDetails.price.toString())
                        .withInt("specListid",shopDetails.specList[0].id)
                        .navigation()
                }
                2->{
                    ARouter.getInstance().build("/ui/shop/place_order/PlaceOrderActivity")
                        .withString("sliderImage", MyUtils.stringToList(shopDetails.sliderImage)[0])
                        .withString("shopname",shopDetails.name.toString())
                        .withInt("payType",shopDetails.payType).withDouble("postage", shopDetails.postage!!.toDouble())
                        .withString("specString",shopDetails.specList[0].specString.toString())
                        .withString("price",shopDetails.price.toString())
                        .withInt("specListid",shopDetails.specList[0].id)
                        .navigation()
                }
            }
            }
            else{
                ARouter.getInstance().build("/mian/login/LoginActivity").withInt("type", 1).navigation()
            }
        }

    }

    /**
     * Only stops the loading indicators; data shown earlier stays on screen.
     */
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
    }

    override fun complete(flag: Int) {}

    /**
     * Binds the banner to this activity's lifecycle, sets an ImageAdapter over the list and adds a
     * circle indicator; each details response runs this again.
     */
    fun GlideImage(list:MutableList<String>){
        ic_shop_banner.addBannerLifecycleObserver(this)
            .setAdapter(object : ImageAdapter(list,this) {

            })
            .indicator =
            CircleIndicator(this)
    }

    /**
     * 通过id对应该App在微信的信息
     *
     * @param appId 应用对应Id
     */
    private fun regToWx(appId: String) {
        // 通过WXAPIFactory工厂,获取IWXAPI的示例
        mApi = WXAPIFactory.createWXAPI(this, appId)
        // 将应用的appID注册到微信
        if (mApi != null) {
            mApi!!.registerApp(appId)

        }
    }

    /**
     * Being sticky, the latest posted MessageWrap is delivered as soon as onStart registers; it
     * runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun MessageWrapEventBus(message: MessageWrap) {
        message.number
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws when an already registered subscriber registers again, and onStart can
        // run more than once.
        if (!EventBus.getDefault().isRegistered(this)) { //加上判断
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            // Clears every sticky event on the default bus, not only MessageWrap.
            EventBus.getDefault().removeAllStickyEvents() //移除所有sticky事件
        }
        EventBus.getDefault().unregister(this) //反注册EventBus
        super.onDestroy()
    }

}
