/*
 * Signs a user in by phone number and SMS code, or through WeChat authorization. Both paths share
 * RegisterAndLoginPresenter and end in IsSuccess, which dismisses the dialog and switches on the
 * flag. Flag 1 starts the get-code countdown. Flags 2 and 0 copy the returned User into mmkv and
 * route onward. The WeChat path sends a SendAuth request. The answer comes back as a MessageWrap
 * on EventBus, which this activity subscribes to between onStart and onDestroy, and which is acted
 * on only while Constant.WXSTATIC is 1.
 */
package com.zx.caohai.ui.mian.login

import android.os.CountDownTimer
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.bean.UserMsgBean
import com.zx.caohai.databinding.ActivityLoginBinding
import com.zx.caohai.zhifubao.MessageWrap
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivityDataBinding
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mian.login.User

import kotlinx.android.synthetic.main.activity_login.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseActivityDataBinding<RegisterAndLoginPresenter, ActivityLoginBinding>(),
    BaseContract.BaseView {
    private var mTargetScene = 0
    private var mApi: IWXAPI? = null
    /**
     * Kept so onDestroy can cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    override fun getPresenter() = RegisterAndLoginPresenter()
    private var userMsgBean: UserMsgBean? = null
    private val SDCARD_ROOT = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Filled by ARouter.inject from the launch intent and stays -1 when no type extra is given.
     */
    @Autowired
    @JvmField
    var type = -1
    override fun init() {
        // Must run before type is read below, or type is still -1.
        ARouter.getInstance().inject(this)
        userMsgBean = UserMsgBean()
        binding.user = userMsgBean
        binding.login = this
        // Marks this screen as the one that turns an incoming WeChat result into a login request;
        // MessageWrapEventBus checks for this value.
        Constant.WXSTATIC = 1
        // Only when opened with type 1 does tapping the toolbar close the screen.
        if (type == 1) {
            toolbar.setOnClickListener {
                finish()
                removeActivity()
            }
        }


    }

    override fun rootView() = R.layout.activity_login
    /**
     * Reused for every WeChat login, so each new result overwrites the code and type keys.
     */
    var hashMap = HashMap<String, Any?>()

    override fun initListener() {
        user_agreement.setOnClickListener {
            ARouter.getInstance().build("/ui/mian/WebViewActivity").withString("name", "用户协议").withInt("type", 1).navigation()
        }
        privcy_policy.setOnClickListener {
            ARouter.getInstance().build("/ui/mian/WebViewActivity").withString("name", "隐私政策").withInt("type", 2).navigation()
        }
        ic_wechat.setOnClickListener {
            // A new IWXAPI is created and registered on every tap, so mApi is non-null by the time
            // sendReq runs.
            regToWx(Constant.WX_APP_ID)
            val req = SendAuth.Req()
            // snsapi_userinfo asks WeChat for an authorization that covers the user's profile; the
            // reply arrives later through MessageWrapEventBus, not here.
            req.scope = "snsapi_userinfo"
            req.state = "none"
            mApi!!.sendReq(req)
        }
    }

    fun getCode() {
        if (TextUtils.isEmpty(userMsgBean!!.username)) {
            TidalSeaApp.showToast("请输入账号")
            return
        }
        dialog.show()
        presenter.getSendSms(userMsgBean!!.username, Constant.LOGIN_CONFIRM)
    }

    fun nocode() {
    }

    fun passWordLogin() {
        ARouter.getInstance().build("/ui/mian/login/PasswordLoginActivity").navigation()
    }

    /**
     * Validates both fields locally, then sends the whole bean, so the presenter gets the username
     * and code from the layout.
     */
    fun login() {
        if (TextUtils.isEmpty(userMsgBean!!.username)) {
            TidalSeaApp.showToast("请输入账号")
            return
        }
        if (TextUtils.isEmpty(userMsgBean!!.code)) {
            TidalSeaApp.showToast("请输入验证码")
            return
        }
        dialog.show()
        presenter.getUser(userMsgBean!!)
    }

    override fun complete(flag: Int) {
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            1 -> {
                tv_get_code.isEnabled = false
                countDownTimer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        tv_get_code.text = (millisUntilFinished / 1000).toString() + " s"
                    }

                    override fun onFinish() {
                        tv_get_code.isEnabled = true
                        tv_get_code.text = "获取验证码"
                    }
                }.start()
            }
            // Stores the session token and every profile field in mmkv for other screens to read.
            // It also records type 200, which the flag 0 branch does not write.
            2 -> {
                o as User
                mmkv.encode("firstLogin", o.firstLogin)
                mmkv.encode("token", o.token)
                mmkv.encode("avatarUrl", o.userInfo.avatarUrl)
                mmkv.encode("checkInCount", o.userInfo.checkInCount)
                mmkv.encode("concernNum", o.userInfo.concernNum)
                mmkv.encode("createDate", o.userInfo.createDate)
                mmkv.encode("fensNum", o.userInfo.fensNum)
                mmkv.encode("gender", o.userInfo.gender)
                mmkv.encode("id", o.userInfo.id)
                mmkv.encode("interests", o.userInfo.interests)
                mmkv.encode("likeNum", o.userInfo.likeNum)
                mmkv.encode("msgSet", o.userInfo.msgSet)
                mmkv.encode("nickName", o.userInfo.nickName)
                mmkv.encode("noticeSet", o.userInfo.noticeSet)
                mmkv.encode("password", o.userInfo.password)
                mmkv.encode("phone", o.userInfo.phone)
                mmkv.encode("realName", o.userInfo.realName)
                mmkv.encode("source", o.userInfo.source)
                mmkv.encode("status", o.userInfo.status)
                mmkv.encode("updateBy", o.userInfo.updateBy)
                mmkv.encode("updateDate", o.userInfo.updateDate)
                mmkv.encode("wxDataFlag", o.userInfo.wxDataFlag)
                mmkv.encode("type", 200)
                // A login without a phone on file goes to the phone-number screen with type 1
                // instead of the main screen.
                if (o.userInfo.phone.isNullOrEmpty()) {
                    ARouter.getInstance()
                        .build("/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneNumberActivity")
                        .withInt("type",1).navigation()
                } else {
                    ARouter.getInstance().build("/ui/mian/mainActivity").navigation()

                }
            }
            // Same storage as flag 2, but without the type key and the phone check; it always goes
            // to the main screen.
            0 -> {
                o as User
                Log.e("TAG", "IsSuccess")
                mmkv.encode("firstLogin", o.firstLogin)
                mmkv.encode("token", o.token)
                mmkv.encode("avatarUrl", o.userInfo.avatarUrl)
                mmkv.encode("checkInCount", o.userInfo.checkInCount)
                mmkv.encode("concernNum", o.userInfo.concernNum)
                mmkv.encode("createDate", o.userInfo.createDate)
                mmkv.encode("fensNum", o.userInfo.fensNum)
                mmkv.encode("gender", o.userInfo.gender)
                mmkv.encode("id", o.userInfo.id)
                mmkv.encode("interests", o.userInfo.interests)
                mmkv.encode("likeNum", o.userInfo.likeNum)
                mmkv.encode("msgSet", o.userInfo.msgSet)
                mmkv.encode("nickName", o.userInfo.nickName)
                mmkv.encode("noticeSet", o.userInfo.noticeSet)
                mmkv.encode("password", o.userInfo.password)
                mmkv.encode("phone", o.userInfo.phone)
                mmkv.encode("realName", o.userInfo.realName)
                mmkv.encode("source", o.userInfo.source)
                mmkv.encode("status", o.userInfo.status)
                mmkv.encode("updateBy", o.userInfo.updateBy)
                mmkv.encode("updateDate", o.userInfo.updateDate)
                mmkv.encode("wxDataFlag", o.userInfo.wxDataFlag)
                ARouter.getInstance().build("/ui/mian/mainActivity").navigation()
            }
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    /**
     * Registering the app ID with WeChat comes before sendReq, which uses the returned instance.
     */
    private fun regToWx(APP_ID: String) {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(this, APP_ID)
        //将应用的appId注册到微信
        mApi?.registerApp(APP_ID)
    }

    /**
     * Delivered on the main thread so the handler can show the dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun MessageWrapEventBus(message: MessageWrap) {
        // Only number 0 with WXSTATIC at 1 starts a login. The code is sent as a string with type
        // 2 through getLoginwx, whose result comes back to IsSuccess.
        if (message.number == 0) {
            if (Constant.WXSTATIC == 1) {
                hashMap["code"] = message.code.toString()
                hashMap["type"] = 2
                dialog.show()
                presenter.getLoginwx(hashMap)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val ev = EventBus.getDefault()
        // onStart runs on each return to the foreground; the check avoids a second registration,
        // which EventBus rejects.
        if (!ev.isRegistered(this)) {
            ev.register(this)
        }
    }

    override fun onDestroy() {
        val ev = EventBus.getDefault()
        if (ev.isRegistered(this)) {
            // Clears sticky events from the default bus, so no subscriber receives them
            // afterwards.
            ev.removeAllStickyEvents()
        }
        ev.unregister(this)
        super.onDestroy()
        // Stops the countdown so it no longer updates tv_get_code after the activity is destroyed.
        countDownTimer?.cancel()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }


}
