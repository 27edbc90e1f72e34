/*
 * Lets the user change their password, or set a first one if none exists yet. init asks the
 * presenter whether a password exists, and the answer comes back through IsSuccess with flag 0.
 * That answer is stored in hasPassword, which decides which fields the confirm button checks. A
 * valid form becomes a newPassword/oldPassword map sent to presenter.getPassword. A flag 1 reply
 * closes the screen.
 */
package com.zx.caohai.ui.mine.settings.change_password

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.zx.caohai.R
import com.zx.caohai.ui.mine.settings.SettingsPresenter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import kotlinx.android.synthetic.main.activity_change_password.*

/**
 * 更改密码
 *
 */
class ChangePasswordActivity : BaseActivity<SettingsPresenter>(), BaseContract.BaseView {
    // Returns a new SettingsPresenter on every call.
    override fun getPresenter(): SettingsPresenter {
        return SettingsPresenter()
    }





    override fun rootView(): Int {
        return R.layout.activity_change_password
    }

    override fun init() {

        title_right.text = "确定"
        title_right.visibility = View.VISIBLE
        title_right.setTextColor(resources.getColor(R.color.view_42D2E5))
        // The reply arrives later through IsSuccess with flag 0. Until then hasPassword stays -1
        // and taps on the confirm button do nothing.
        presenter.getHasPassword()

    }

    override fun initListener() {
        //监听文本改变
        please_enter_the_original_password?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Any text change shows the clear icon, including one that empties the field.
                // Nothing here hides the icon again.
                ic_editext_delete?.visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
        })
        ic_editext_delete?.setOnClickListener {
            // Clears only the original-password field; the two new-password fields are left as
            // they are.
            please_enter_the_original_password?.setText("")
        }
        title_right?.setOnClickListener {
            // Checks run in order and stop at the first failure with a toast: original, new,
            // confirmation, then match. Emptiness is tested on trimmed text but the match uses raw
            // text, so "abc " and "abc" pass the empty checks yet fail the match.
            if (hasPassword == 1) {//有密码
                if (TextUtils.isEmpty(please_enter_the_original_password?.text.toString().trim())) {
                    TidalSeaApp.showToast(getString(R.string.please_enter_the_original_password))
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(
                        digit_number_or_letter_combination?.text.toString().trim()
                    )
                ) {
                    TidalSeaApp.showToast(getString(R.string.digit_number_or_letter_combination))
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(
                        enter_the_new_password_again?.text.toString().trim()
                    )
                ) {
                    TidalSeaApp.showToast(getString(R.string.enter_the_new_password_again))
                    return@setOnClickListener
                } else if (digit_number_or_letter_combination?.text.toString() != enter_the_new_password_again?.text.toString()) {
                    TidalSeaApp.showToast("新密码确认密码不一致")
                    return@setOnClickListener
                } else {
                    val map = HashMap<String, String>()
                    // newPassword is read from the confirmation field, which the match check has
                    // just proved equal to the first new-password field.
                    map.put("newPassword", enter_the_new_password_again?.text.toString())
                    map.put("oldPassword", please_enter_the_original_password?.text.toString())
                    presenter.getPassword(map)
                }
            } else if (hasPassword == 0) {//没有密码
                // With no existing password the original field is not checked, and oldPassword is
                // sent as an empty string.
                if (TextUtils.isEmpty(digit_number_or_letter_combination?.text.toString().trim())) {
                    TidalSeaApp.showToast(getString(R.string.digit_number_or_letter_combination))
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(
                        enter_the_new_password_again?.text.toString().trim()
                    )
                ) {
                    TidalSeaApp.showToast(getString(R.string.enter_the_new_password_again))
                    return@setOnClickListener
                } else if (digit_number_or_letter_combination?.text.toString() != enter_the_new_password_again?.text.toString()) {
                    TidalSeaApp.showToast("新密码确认密码不一致")
                    return@setOnClickListener
                } else {
                    val map = HashMap<String, String>()
                    map.put("newPassword", enter_the_new_password_again?.text.toString())
                    map.put("oldPassword", "")
                    presenter.getPassword(map)
                }
            }
        }

        forget_the_password?.setOnClickListener {

        }


    }

    override fun IsSuccess(flag: Int, o: Any?) {
        when (flag) {
            0 -> {
                // o is taken as the Int reply. A value of 0 hides carView and the forgot-password
                // link, since there is no old password to enter.
                hasPassword = o as Int
                if (o == 0) {//设置新密码
                    carView.visibility = View.GONE
                    forget_the_password.visibility = View.GONE
                }
            }
            1 -> {
                // Flag 1 is the save reply: the screen finishes, then removeActivity runs.
                finish()
                removeActivity()
            }
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        // Only dismisses the dialog, for every flag; no message is shown here.
        dialog.dismiss()
    }

    override fun complete(flag: Int) {

    }


    // Stays -1 until the presenter replies. While it holds any value other than 0 or 1, the
    // confirm button does nothing.
    var hasPassword: Int = -1
}
