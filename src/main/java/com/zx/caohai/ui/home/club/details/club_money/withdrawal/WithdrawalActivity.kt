/*
 * Withdraws club money to WeChat or Alipay once the user has entered an amount and an SMS code.
 * The balance comes from ARouter injection and the phone number from mmkv. The popup's choice
 * starts either a WeChat SendAuth request, answered later through an EventBus WrapType, or a
 * presenter call for Alipay auth info, which a background AuthTask turns into an auth_code via
 * mHandler. Both paths end in presenter.getWithdrawal, and presenter results come back to
 * IsSuccess and showError keyed by request ids 3, 4 and 5.
 */
package com.zx.caohai.ui.home.club.details.club_money.withdrawal

import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.AuthTask
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.dialog.WithdrawalPopupWindow
import com.zx.caohai.ui.home.club.details.club_money.MoneyPresenter
import com.zx.caohai.view.CostInterface
import com.zx.caohai.zhifubao.AliPayResult
import com.zx.caohai.zhifubao.WrapType
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract

import kotlinx.android.synthetic.main.activity_withdrawal.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithdrawalActivity : BaseActivity<MoneyPresenter>(), BaseContract.BaseView {
    private var countDownTimer: CountDownTimer? = null
    var mApi: IWXAPI? = null
    var withdrawalPopupWindow: WithdrawalPopupWindow? = null
    /**
     * Left at "" until init runs injection.
     */
    @JvmField
    var balance_money: String? = ""
    /**
     * Only ever assigned the auth_code parsed from the Alipay result, which is then the first
     * getWithdrawal argument.
     */
    var smsCode: String? = ""

    override fun rootView() = R.layout.activity_withdrawal

    override fun getPresenter(): MoneyPresenter = MoneyPresenter()

    override fun init() {
        // Must run before the next line, or the label shows the default "". A missing extra leaves
        // null, so string concatenation shows "可提现￥null"; extra "12.50" shows "可提现￥12.50".
        ARouter.getInstance().inject(this)
        withdrawable.text = "可提现￥" + balance_money
        withdrawable_code.text = "验证码将发送至" + mmkv.decodeString("phone") + ", "

    }

    override fun initListener() {
        //全部提现
        full_withdrawal.setOnClickListener {
            // Fills the amount box with the whole injected balance; a null balance becomes the
            // text "null".
            please_money.setText(balance_money.toString())
        }

        change_mobile_phone.setOnClickListener {
            ARouter.getInstance().build("/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneNumberActivity").navigation()
        }

        get_captcha.setOnClickListener {
            dialog.show()
            // The send-code result is handled under request id 3 below.
            presenter.getSendSms(mmkv.decodeString("phone"), Constant.WITHDRAW)
        }

        confirm_withdrawal.setOnClickListener {
            val money = please_money.text.toString()
            val code = please_code.text.toString()
            // The trim drops spaces and control characters, so whitespace-only input counts as
            // empty; only emptiness is checked here.
            if (TextUtils.isEmpty(money.trim { it <= ' ' })) {
                TidalSeaApp.showToast("请输入提现金额")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(code.trim { it <= ' ' })) {
                TidalSeaApp.showToast("请输入验证码")
                return@setOnClickListener
            }
            // Position 1 in the callback means WeChat, 2 means Alipay; any other position just
            // closes the popup.
            withdrawalPopupWindow = WithdrawalPopupWindow(
                this@WithdrawalActivity,
                please_money.text.toString(),
                object : CostInterface {
                    override fun OnItemClickListener(position: Int, string: String) {
                        when (position) {
                            1 -> {
                                // Marks a WeChat auth as started from this screen;
                                // MessageWrapEventBus acts only while this is 3.
                                Constant.WXSTATIC = 3
                                regToWx(Constant.WX_APP_ID)
                                val req = SendAuth.Req()
                                req.scope = "snsapi_userinfo"
                                req.state = "none"
                                // regToWx has just assigned mApi, so the non-null assertion holds
                                // here.
                                mApi!!.sendReq(req)
                            }
                            2 -> {
                                dialog.show()
                                presenter.getAliPro()
                            }
                        }
                        withdrawalPopupWindow!!.dismiss()
                    }
                }
            )
            withdrawalPopupWindow!!.showAtScreenBottom(confirm_withdrawal)

        }
    }

    /**
     * Created with no looper argument while the activity is built on the main thread, so AuthTask
     * results posted from the worker thread are handled on the UI thread.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                Constant.SDK_AUTH_FLAG -> {
                    // 特定场景支付宝授权
                    @Suppress("UNCHECKED_CAST")
                    val authResult = AliPayResult(msg.obj as Map<String?, String?>, true)

                    val resultStatus = authResult.resultStatus
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.resultCode,
                            "200"
                        )
                    ) {
                        // 从授权结果中取出auth_code，用于提现
                        val result = authResult.result
                        // For "success=true&auth_code=abc123&result_code=200" smsCode becomes
                        // "abc123". Any pair containing "auth_code" matches and the last one wins.
                        // If none matches, smsCode keeps its earlier value.
                        for (keyValue in result.split("&".toRegex()).toTypedArray()) {
                            if (keyValue.contains("auth_code")) {
                                smsCode = keyValue.split("=".toRegex()).toTypedArray()[1]
                            }
                        }
                        dialog.show()
                        // Type 6 marks an Alipay withdrawal; the WeChat path passes 4.
                        presenter.getWithdrawal(smsCode.toString(), please_money.text.toString(), 6, please_code.text.toString())
                    } else {
                        // 其他状态值则为授权失败
                        TidalSeaApp.showToast("身份验证失败:")
                    }
                }
            }
        }
    }

    override fun complete(curRequest: Int) {
    }


    override fun IsSuccess(curRequest: Int, `object`: Any?) {
        // The loading dialog is closed for every request id, including ones with no branch.
        dialog.dismiss()
        when (curRequest) {
            3 -> {//发送验证码
                get_captcha.isEnabled = false
                // Disables the button for 60 s; the label shows whole seconds left, e.g. 59400 ms
                // remaining shows "59 s".
                countDownTimer = object : CountDownTimer(60000, 1000) {
                    //倒计时60秒，1秒响应一次
                    override fun onTick(millisUntilFinished: Long) {
                        get_captcha.text = (millisUntilFinished / 1000).toString() + " s"
                    }

                    override fun onFinish() {                                  //倒计时完成时
                        get_captcha.isEnabled = true
                        get_captcha.text = "获取验证码"
                    }
                }.start()
            }
            5 -> {//确定提现
                TidalSeaApp.showToast("提现成功")
                finish()
            }
            4 -> {
                // authV2 blocks while it waits for Alipay, so it runs off the main thread;
                // `object` carries the auth info string from getAliPro.
                Thread(Runnable {
                    val authInfo = `object`.toString()
                    val authTask = AuthTask(this@WithdrawalActivity)
                    val authResult = authTask.authV2(authInfo, true)
                    val msg = Message()
                    msg.what = Constant.SDK_AUTH_FLAG
                    msg.obj = authResult
                    mHandler.sendMessage(msg)
                }).start()
            }
        }
    }

    /**
     * Ids without a branch only close the dialog.
     */
    override fun showError(curRequest: Int, error: Throwable?) {
        dialog.dismiss()
        when (curRequest) {
            3 -> {
                TidalSeaApp.showToast("获取验证码失败")
            }
            5 -> {
                TidalSeaApp.showToast("提现失败")
            }
            4 -> {
                TidalSeaApp.showToast("获取配置失败")
            }
        }
    }

    fun regToWx(APP_ID: String) {
        // A new API instance is created and registered each time WeChat is chosen.
        mApi = WXAPIFactory.createWXAPI(this, APP_ID)
        mApi?.registerApp(APP_ID)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MessageWrapEventBus(message: WrapType) {
        // Ignores WrapType events unless number is 0 and this screen started the WeChat auth;
        // message.code is used as the auth code.
        if (message.number == 0 && Constant.WXSTATIC == 3) {
            dialog.show()
            presenter.getWithdrawal(message.code.toString(), please_money.text.toString(), 4, please_code.text.toString())
        }
    }

    override fun onStart() {
        super.onStart()
        // onStart can run many times, and EventBus throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Stops ticks from touching get_captcha after the views are gone.
        countDownTimer?.cancel()
        countDownTimer = null
        if (EventBus.getDefault().isRegistered(this)) {
            // Clears every sticky event on the default bus, not just ones for this screen.
            EventBus.getDefault().removeAllStickyEvents()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
