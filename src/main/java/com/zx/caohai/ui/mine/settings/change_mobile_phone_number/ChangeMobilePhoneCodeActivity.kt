/*
 * Runs the four-box SMS verification step for changing the phone number. On start it injects the
 * target phone from the route and asks the presenter to send a code. It then chains the boxes so
 * that typing moves focus forward and backspace in an empty box moves it back. A complete
 * four-character code goes to the presenter, and results arrive through IsSuccess, which starts a
 * resend countdown or navigates away.
 */
package com.zx.caohai.ui.mine.settings.change_mobile_phone_number

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.mine.settings.SettingsPresenter
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import kotlinx.android.synthetic.main.activity_change_mobile_phone_code.*

@Route(path = "/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneCodeActivity")
class ChangeMobilePhoneCodeActivity : BaseActivity<SettingsPresenter>(), BaseContract.BaseView {
    // Filled by the generated Autowired class from the "phone" extra; @JvmField exposes it as a
    // plain field so that class can assign it directly.
    @JvmField
    var phone: String? = null
    override fun rootView(): Int {
        return R.layout.activity_change_mobile_phone_code;
    }

    override fun getPresenter(): SettingsPresenter {
        return SettingsPresenter()
    }

    override fun init() {
        // Must run before phone is read; otherwise phone is still null and no SMS is requested.
        ARouter.getInstance().inject(this);
        if (phone != null) {
            presenter.getSendSms(phone.toString(), Constant.INFORMATION_CHANGE)
        }
        the_verification_sent_to.text =
            getString(R.string.the_verification_sent_to) + "+86 " + phone

        // Each box N gets a watcher that jumps to box N+1, and box N+1 gets a key listener that
        // jumps back to box N, so forward and backward moves stay paired.
        code_editext1.addTextChangedListener(
            TextChangeLister(
                code_editext1,
                code_editext2
            )
        )
        code_editext2.setOnKeyListener(
            MyOnKeyListenr(
                code_editext1,
                code_editext2
            )
        )

        code_editext2.addTextChangedListener(
            TextChangeLister(
                code_editext2,
                code_editext3
            )
        )
        code_editext3.setOnKeyListener(
            MyOnKeyListenr(
                code_editext2,
                code_editext3
            )
        )

        code_editext3.addTextChangedListener(
            TextChangeLister(
                code_editext3,
                code_editext4
            )
        )
        code_editext4.setOnKeyListener(
            MyOnKeyListenr(
                code_editext3,
                code_editext4
            )
        )
        // The last box has no next box, so its watcher checks the code instead of moving focus.
        code_editext4.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                // This fires on every change to the last box and, once the code has four
                // characters, sends the four boxes joined in order, e.g. boxes 1, 2, 3, 4 give "1234".
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    val verifyCode =
                        code_editext1.text.toString() + code_editext2.text.toString() +
                                code_editext3.text.toString() + code_editext4.text.toString()
                    Log.e("TAG", "onTextChanged: $verifyCode")
                    if (verifyCode.length == 4) {
                        presenter.getPhone(phone.toString(),verifyCode)
                    }
                }

                override fun afterTextChanged(s: Editable?) {


                }

            }
        )
    }


    override fun initListener() {

    }


    // Handles backspace on an empty box: it moves focus to the previous box. It always returns
    // false, so the key event is never consumed and still reaches the EditText.
    class MyOnKeyListenr(upDt: EditText?, thisDt: EditText) : View.OnKeyListener {
        private val upDt: EditText?
        private val thisDt: EditText
        override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
            //按的删除键，并且内容已为空
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (upDt != null) {
                        // Only an empty box hands focus back, so backspace in a filled box first
                        // deletes its character.
                        if (thisDt.text.toString().length == 0) {
                            thisDt.clearFocus()
                            upDt!!.requestFocus()
                            return false
                        }
                    }
                }
            }
            return false
        }

        init {
            this.upDt = upDt
            this.thisDt = thisDt
        }
    }

    class TextChangeLister(thisEt: EditText, newxtEt: EditText) : TextWatcher {
        private val newxtEt: EditText
        private val thisEt: EditText
        /**
         * Fires only when one character is inserted without replacing any; for example, typing "5"
         * gives before 0 and count 1 and moves focus, while deleting or pasting "12" does not.
         */
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            //输入一个字符后跳到下一个输入框
            if (before == 0 && count == 1) {
                thisEt.clearFocus()
                newxtEt.requestFocus()
            }

        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable) {}

        init {
            this.thisEt = thisEt
            this.newxtEt = newxtEt
        }
    }
    // Kept as a field so onDestroy can cancel a countdown still running.
    private var countDownTimer: CountDownTimer? = null
    // Flag 2 follows a sent SMS and flag 3 follows code verification; other flags are ignored.
    override fun IsSuccess(flag: Int, any: Any?) {
        when (flag) {
            //发送短信
            2 -> {
               // Counts down 60 s in one-second ticks; the label uses integer division, so 42500
               // ms left shows "42 s".
               countDownTimer=object : CountDownTimer(60 * 1000, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        recapture.text = "${millisUntilFinished / 1000} s"
                    }
                    override fun onFinish() {
                        // Once time runs out, the resend control is enabled again and its label is
                        // restored.
                        recapture.isEnabled = true
                        recapture.text = "获取验证码"
                    }
                }
                countDownTimer?.start()

            }
            //验证验证码是否成功
            3 -> {
                // The stored "type" of 200 selects the main screen; any other value returns to
                // settings.
                if(mmkv.decodeInt("type")==200){
                    ARouter.getInstance()
                        .build("/ui/mian/mainActivity")
                        .navigation()
                    // Finishes this screen and then calls removeActivity, so it does not stay
                    // behind the screen just opened.
                    finish()
                    removeActivity()
                }else{
                    ARouter.getInstance()
                        .build("/mine/settings/SettingsActivity")
                        .navigation()
                    finish()
                    removeActivity()
                }
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks from writing to recapture after the activity is gone.
        countDownTimer?.cancel()

    }
    override fun showError(flag: Int, t: Throwable?) {
        // On any failed request, only the dialog is dismissed.
        dialog.dismiss()
    }

    override fun complete(flag: Int) {

    }
}
