/*
 * Collects a top-up amount and lets the user pay it by one of two methods chosen in a bottom
 * popup. A tap on a popup row calls the presenter's getTopUp and records the choice in
 * payment_method. When the presenter reports flag 2, IsSuccess uses that recorded choice to either
 * parse the payload into a WeChat PayReq or pass it to the Alipay helper. The payment outcome
 * returns as a sticky MessageWrap event on the main thread: numbers 1 and 3 open the
 * transaction-details route with this screen's clubId and type, and 2 and 4 show a failure toast.
 * The bus is registered in onStart and released in onDestroy.
 */
package com.zx.caohai.ui.home.club.details.club_money.recharge

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.dialog.PaymentPopupWindow
import com.zx.caohai.ui.home.club.details.club_money.MoneyPresenter
import com.zx.caohai.view.CostInterface
import com.zx.caohai.zhifubao.MessageWrap
import com.zx.caohai.zhifubao.MyALipayUtils
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club_activity.WXpayBean
import kotlinx.android.synthetic.main.activity_recharge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeActivity : BaseActivity<MoneyPresenter>(), BaseContract.BaseView {

    /**
     * Holds the popup from the most recent tap, so the item callback can dismiss the popup it
     * belongs to.
     */
    var paymentPopupWindow: PaymentPopupWindow? = null

    @JvmField
    var clubId: String? = ""

    @JvmField
    var type: Int = -1

    /**
     * Stays -1 until a popup row is chosen; while it is -1, a flag-2 result launches no payment at
     * all.
     */
    var payment_method: Int = -1

    override fun getPresenter(): MoneyPresenter {
        return MoneyPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_recharge
    }

    /**
     * Fills clubId and type from the launching intent's extras; both are later forwarded unchanged
     * to the transaction-details screen.
     */
    override fun init() {
        (ARouter.getInstance().inject(this))
    }

    override fun initListener() {
        confirm_recharge.setOnClickListener {
            val text = please_money.text.toString().trim()
            // Only an empty or all-blank entry is rejected here; any other text goes to getTopUp
            // as typed.
            if (TextUtils.isEmpty(text)) {
                TidalSeaApp.showToast("请输入充值金额")
                return@setOnClickListener
            }
            // Built anew on each tap, so it shows the amount that getTopUp will charge.
                paymentPopupWindow =
                    PaymentPopupWindow(this, please_money.text.toString(), object : CostInterface {
                        override fun OnItemClickListener(position: Int, string: String) {

                            // Row 1 sends 4 to getTopUp and marks method 1; row 2 sends 6 and
                            // marks method 2; any other position just closes the popup.
                            when (position) {
                                1 -> {
                                    dialog.show()
                                    presenter.getTopUp(please_money.text.toString(), 4)
                                    payment_method = 1
                                }
                                2 -> {
                                    dialog.show()
                                    presenter.getTopUp(please_money.text.toString(), 6)
                                    payment_method = 2
                                }
                            }
                            paymentPopupWindow!!.dismiss()
                        }
                    })
            paymentPopupWindow!!.showAtScreenBottom(confirm_recharge)
        }
    }

    /**
     * The progress dialog is closed for every flag, but only flag 2 starts a payment.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            2 -> {
                when (payment_method) {
                    1 -> {
                        // Destructuring is positional, so these names only line up if WXpayBean
                        // declares its components in this same order; reordering that class would
                        // silently swap the request fields.
                        val (appId, nonceStr, partnerId, prepayId, sign, timeStamp) =
                            MyUtils.fromJson(o.toString(), WXpayBean::class.java)
                        // The WeChat API is created and registered with the appId from the server
                        // payload before sendReq; until then mApi is null and the ?. call sends
                        // nothing.
                        regToWx(appId.toString())
                        val req = PayReq()
                        req.appId = appId.toString()  // 应用ID
                        req.partnerId = partnerId.toString()  // 商户号
                        req.prepayId = prepayId.toString()  // 预支付交易会话ID
                        req.packageValue = "Sign=WXPay"  // 扩展字段,这里固定填写Sign=WXPay
                        req.nonceStr = nonceStr.toString()  // 随机字符串
                        req.timeStamp = timeStamp.toString()  // 时间戳
                        req.sign = sign.toString()  // 签名
                        mApi?.sendReq(req)
                    }
                    2 -> {
                        // The raw payload string goes to the Alipay helper unparsed, unlike the
                        // WeChat branch.
                        MyALipayUtils.ALiPayBuilder().build().toALiPay(this, o.toString())
                    }
                }
            }
        }
    }

    /**
     * A failed request only closes the dialog; payment_method keeps the last choice.
     */
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }

    private var mApi: IWXAPI? = null;

    /**
     * Being sticky, a MessageWrap posted while this activity was not yet registered is still
     * delivered once it registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public fun MessageWrapEventBus(message: MessageWrap) {
        // Numbers 1 and 3 lead to the same navigation and 2 and 4 to the same toast; any other
        // number is ignored.
        when (message.number) {
            1 -> {
                ARouter.getInstance()
                    .build("/ui/home/club/details/club_money/transaction_details/TransactionDetailsActivity")
                    .withString("clubId", clubId.toString()).withInt("type", type)
                    .navigation()
            }
            2 -> {
                TidalSeaApp.showToast("支付失败")
            }
            3 -> {
                ARouter.getInstance()
                    .build("/ui/home/club/details/club_money/transaction_details/TransactionDetailsActivity")
                    .withString("clubId", clubId.toString()).withInt("type", type)
                    .navigation()
            }
            4 -> {
                TidalSeaApp.showToast("支付失败")
            }
        }
    }

    private fun regToWx(appId: String) {
        mApi = WXAPIFactory.createWXAPI(this, appId.toString());
        //将应用的appId注册到微信
        mApi?.registerApp(appId);
    }

    /**
     * onStart runs on every return to the foreground, and EventBus throws if the same subscriber
     * registers twice, hence the check.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            // This clears every sticky event on the default bus, not only MessageWrap, so other
            // subscribers also lose their pending sticky events.
            EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
