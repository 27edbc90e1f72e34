/*
 * Lets a user request a verification code for a password change, then passes the account and code
 * on to the reset screen. init binds a new UserMsgBean to the layout, and getCode and getNext read
 * what the layout writes into it, so init must run first. getCode opens the dialog and asks the
 * presenter for an SMS. IsSuccess or showError closes the dialog, and flag 1 locks the button
 * behind a 60-second countdown that onDestroy cancels.
 */
package com.zx.caohai.ui.mian.login

import android.os.CountDownTimer
import android.text.TextUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.bean.UserMsgBean
import com.zx.caohai.databinding.ActivityForgetPasswordBinding
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivityDataBinding
import com.zx.tidalseamodule.common.view.BaseContract

import kotlinx.android.synthetic.main.activity_forget_password.*

class ForgetThePasswordActivity :
    BaseActivityDataBinding<RegisterAndLoginPresenter, ActivityForgetPasswordBinding>(),
    BaseContract.BaseView {
    // The !! reads in getCode and getNext assume init has already created this bean.
    private var userMsgBean: UserMsgBean? = null
    override fun rootView() = R.layout.activity_forget_password
    override fun getPresenter() = RegisterAndLoginPresenter()
    override fun init() {
        userMsgBean = UserMsgBean()
        binding.user = userMsgBean
        binding.xpresenter = this

    }

    override fun initListener() {}
    fun getCode() {
        if (TextUtils.isEmpty(userMsgBean!!.username)) {
            TidalSeaApp.showToast("请输入账号")
            return
        }
        // The dialog stays up until IsSuccess or showError dismisses it.
        dialog.show()
        presenter.getSendSms(userMsgBean!!.username, Constant.CHANGE_PASSWORD)
    }

    fun getNext() {
        if (TextUtils.isEmpty(userMsgBean!!.username)) {
            TidalSeaApp.showToast("请输入账号")
            return
        }
        if (TextUtils.isEmpty(userMsgBean!!.code)) {
            TidalSeaApp.showToast("请输入验证码")
            return
        }
        // Nothing is checked with the server here; username and code travel as intent extras under
        // those keys.
        ARouter.getInstance().build("/ui/mian/login/ResetPasswordActivity").withString("username", userMsgBean!!.username)
            .withString("code", userMsgBean!!.code).navigation()
    }

    override fun complete(flag: Int) {
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            1 -> {
                // The button stays disabled until onFinish runs, so no second code can be
                // requested mid-countdown.
                tv_get_code.isEnabled = false
                countDownTimer = object : CountDownTimer(60000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division truncates; for example, 45500 ms left shows "45 s".
                        tv_get_code.text = (millisUntilFinished / 1000).toString() + " s"
                    }

                    override fun onFinish() {
                        tv_get_code.isEnabled = true
                        tv_get_code.text = "获取验证码"
                    }
                }.start()
            }
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    private var countDownTimer: CountDownTimer? = null

    override fun onDestroy() {
        // Cancelling stops later onTick and onFinish calls from writing to tv_get_code after the
        // screen is gone.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroy()
    }

}
