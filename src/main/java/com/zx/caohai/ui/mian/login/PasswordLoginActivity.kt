/*
 * Runs the account-and-password login screen and its WeChat alternative. The typed credentials
 * live in a UserMsgBean bound to the layout. login() checks them and hands the bean to
 * RegisterAndLoginPresenter, whose results come back through IsSuccess or showError with a flag
 * naming the request. The WeChat path sends an auth request through the WeChat SDK, and a code
 * later arrives as a sticky MessageWrap on EventBus, which starts the presenter's WeChat login.
 * Both successful logins copy the returned user into mmkv and then navigate with ARouter, and the
 * loading dialog is shown before each request and dismissed in each callback.
 */
package com.zx.caohai.ui.mian.login

import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatEditText

import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.bean.UserMsgBean
import com.zx.caohai.databinding.ActivityPasswordLogInBinding
import com.zx.caohai.zhifubao.MessageWrap
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivityDataBinding
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mian.login.User

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PasswordLoginActivity : BaseActivityDataBinding<RegisterAndLoginPresenter, ActivityPasswordLogInBinding>(), BaseContract.BaseView {


    /**
     * Created in init and bound to the layout as user. login() reads its username and password, so
     * it has to be set before the first login tap.
     */
    private var userMsgBean: UserMsgBean? = null

    private var countDownTimer: CountDownTimer? = null //定时器
    override fun rootView() = R.layout.activity_password_log_in


    override fun getPresenter(): RegisterAndLoginPresenter? {
        return RegisterAndLoginPresenter()
    }

    override fun init() {
        userMsgBean = UserMsgBean()
        binding.user = userMsgBean
        binding.passwordlogin = this
        Constant.WXSTATIC = 1
        // Prefills the phone and password fields from values stored under username_updata and
        // password_updata. A missing key leaves the field as the layout defines it.
        if (mmkv.decodeString("username_updata") != null) {
            findViewById<AppCompatEditText>(R.id.login_phone).setText(mmkv.decodeString("username_updata"))
        }

        if (mmkv.decodeString("password_updata") != null) {
            findViewById<AppCompatEditText>(R.id.aet_password).setText(mmkv.decodeString("password_updata"))
        }

    }


    override fun initListener() {
        // Registers with WeChat on every tap, then asks for the snsapi_userinfo scope. This
        // handler does not wait for a result: the login request itself starts in
        // MessageWrapEventBus once an event with number 0 carries a code.
        findViewById<ImageView>(R.id.ic_wechat).setOnClickListener {
            regToWx(Constant.WX_APP_ID)
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "none" //请求状态
            // mApi is non-null here only because regToWx assigned it just above.
            mApi!!.sendReq(req)

        }

    }

    /**
     * 忘记密码
     */
    fun forGetPassWord() {
        ARouter.getInstance().build("/ui/mian/login/ForgetThePasswordActivity").navigation()
    }


    /**
     * 显示密码
     * @param view View
     */
    fun hideAndShowPassword(view: View) {
        // 129 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_VARIATION_PASSWORD (128), which masks the
        // text. 144 equals TYPE_TEXT_VARIATION_VISIBLE_PASSWORD. So a checked box masks the
        // password and an unchecked box shows it.
        if ((view as CheckBox).isChecked) {
            findViewById<AppCompatEditText>(R.id.aet_password).inputType=129
        } else {
            findViewById<AppCompatEditText>(R.id.aet_password).inputType=144
        }
    }

    /**
     * 点击登录
     */
    fun login() {
        // TextUtils.isEmpty treats null as empty, so a null bean or null field stops here with a
        // toast. This also keeps the userMsgBean!! below from throwing.
        if (TextUtils.isEmpty(userMsgBean?.username)){
            TidalSeaApp.showToast("请输入账号")
            return
        }
        if (TextUtils.isEmpty(userMsgBean?.password)){
            TidalSeaApp.showToast("请输入密码")
            return
        }
        // The dialog stays up until IsSuccess or showError dismisses it.
        dialog.show()
        presenter!!.getUser(userMsgBean!!)
    }

    /**
     * 验证码登录
     */
    fun codeLogin() {
        ARouter.getInstance().build("/mian/login/LoginActivity").navigation()

    }

    override fun IsSuccess(flag: Int, any: Any?) {
        dialog.dismiss()
        // Flag 0 comes from getUser and flag 2 from getLoginwx. Flags 1 and 3 from the shared
        // presenter match no branch, so they only dismiss the dialog.
        when (flag) {

            0 -> {
                //账号密码登录返回数据
                var login = any as User

                // The token and every profile field are written to mmkv under their own names,
                // replacing any values stored by an earlier login.
                mmkv.encode("firstLogin", login.firstLogin)
                mmkv.encode("token", login.token)
                mmkv.encode("avatarUrl", login.userInfo.avatarUrl)
                mmkv.encode("checkInCount", login.userInfo.checkInCount)
                mmkv.encode("concernNum", login.userInfo.concernNum)
                mmkv.encode("createDate", login.userInfo.createDate)
                mmkv.encode("fensNum", login.userInfo.fensNum)
                mmkv.encode("gender", login.userInfo.gender)
                mmkv.encode("id", login.userInfo.id)
                mmkv.encode("interests", login.userInfo.interests)
                mmkv.encode("likeNum", login.userInfo.likeNum)
                mmkv.encode("msgSet", login.userInfo.msgSet)
                mmkv.encode("nickName", login.userInfo.nickName)
                mmkv.encode("noticeSet", login.userInfo.noticeSet)
                mmkv.encode("password", login.userInfo.password)
                mmkv.encode("phone", login.userInfo.phone)
                mmkv.encode("realName", login.userInfo.realName)
                mmkv.encode("source", login.userInfo.source)
                mmkv.encode("status", login.userInfo.status)
                mmkv.encode("updateBy", login.userInfo.updateBy)
                mmkv.encode("updateDate", login.userInfo.updateDate)
                mmkv.encode("wxDataFlag", login.userInfo.wxDataFlag)
                ARouter.getInstance().build("/ui/mian/mainActivity").navigation()
            }
            2->{
                //微信登录返回数据
                var login = any as User

                mmkv.encode("firstLogin", login.firstLogin)
                mmkv.encode("token", login.token)
                mmkv.encode("avatarUrl", login.userInfo.avatarUrl)
                mmkv.encode("checkInCount", login.userInfo.checkInCount)
                mmkv.encode("concernNum", login.userInfo.concernNum)
                mmkv.encode("createDate", login.userInfo.createDate)
                mmkv.encode("fensNum", login.userInfo.fensNum)
                mmkv.encode("gender", login.userInfo.gender)
                mmkv.encode("id", login.userInfo.id)
                mmkv.encode("interests", login.userInfo.interests)
                mmkv.encode("likeNum", login.userInfo.likeNum)
                mmkv.encode("msgSet", login.userInfo.msgSet)
                mmkv.encode("nickName", login.userInfo.nickName)
                mmkv.encode("noticeSet", login.userInfo.noticeSet)
                mmkv.encode("password", login.userInfo.password)
                mmkv.encode("phone", login.userInfo.phone)
                mmkv.encode("realName", login.userInfo.realName)
                mmkv.encode("source", login.userInfo.source)
                mmkv.encode("status", login.userInfo.status)
                mmkv.encode("updateBy", login.userInfo.updateBy)
                mmkv.encode("updateDate", login.userInfo.updateDate)
                mmkv.encode("wxDataFlag", login.userInfo.wxDataFlag)
                // Only the WeChat path stores type 200.
                mmkv.encode("type", 200)
                // Reads back the phone just stored. A WeChat account with no phone goes to the
                // phone-change screen with type 1 instead of the main screen.
                if (mmkv.decodeString("phone").isNullOrEmpty()) {
                    ARouter.getInstance().build("/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneNumberActivity")
                            .withInt("type", 1)
                            .navigation()

                } else {
                    ARouter.getInstance().build("/ui/mian/mainActivity").navigation()

                }
            }




        }


    }


    /**
     * Every failure, whatever its flag, only closes the dialog, and no message is shown here.
     */
    override fun showError(flag: Int, throwable: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }

    /**
     * Creates a new IWXAPI on each call and registers the app id with it, replacing any earlier
     * instance in mApi.
     */
    private fun regToWx(APP_ID:String) {//微信登录
        mApi = WXAPIFactory.createWXAPI(this, APP_ID.toString())
        mApi?.registerApp(APP_ID)

    }
    private var mApi: IWXAPI? = null


    /**
     * The handler is sticky, so a MessageWrap posted before onStart registers this activity is
     * still delivered once it registers. It runs on the main thread, where the dialog and
     * presenter calls are made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun MessageWrapEventBus(message: MessageWrap) {
        when (message.number) {
            0 -> {
                // Number 0 carries the WeChat code, which is sent with type 2 to getLoginwx, and
                // its result arrives as flag 2 in IsSuccess. Numbers 1 to 3 only close this
                // screen, and any other number is ignored.
                val map2 = HashMap<String, Any>()
             map2["code"] = message.code.toString()
               map2["type"]=2
                dialog.show()
                presenter!!.getLoginwx(map2)
            }
            1 -> {
               finish()
            }
            2 -> {
                finish()
            }
            3 -> {
                finish()
            }
        }

    }

    override fun onStart() {
        super.onStart()
        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    override fun onDestroy() {
        //取消粘性事件
        if (EventBus.getDefault().isRegistered(this)) {
            // removeAllStickyEvents clears every sticky event on the default bus, not only
            // MessageWrap. A delivered code is therefore not replayed to a later subscriber.
            EventBus.getDefault().removeAllStickyEvents()
        }
        //取消注册事件
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        if (countDownTimer != null) countDownTimer!!.cancel()
    }



}
