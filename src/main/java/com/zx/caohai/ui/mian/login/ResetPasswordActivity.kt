/*
 * Sets a new password for an account. The username and code arrive as intent extras injected by
 * ARouter, and the typed password is checked and sent with them through
 * RegisterAndLoginPresenter.getResetPassword. A success under flag 3 closes the screen.
 */
package com.zx.caohai.ui.mian.login

import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatEditText

import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.zx.caohai.R
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract

class ResetPasswordActivity: BaseActivity<RegisterAndLoginPresenter>(), BaseContract.BaseView {

    override fun rootView() = R.layout.activity_reset_password

    override fun init() {

        // Fills username and code from the intent through the generated Autowired class. Until
        // this runs they hold their empty defaults.
        ARouter.getInstance().inject(this)

    }
    @JvmField
    var username: String? = ""

    @JvmField
    var code: String? = ""


    override fun getPresenter(): RegisterAndLoginPresenter {
        return RegisterAndLoginPresenter()
    }

    override fun initListener() {
        findViewById<SuperButton>(R.id.next_step).setOnClickListener {
            // Emptiness is checked on the trimmed text, but the untrimmed text is sent. For
            // example, "  " is rejected with a toast, while " ab " passes and goes out with its
            // spaces.
            if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.rest_pasword).text.toString().trim())){
                TidalSeaApp.showToast("请输入新密码")
                return@setOnClickListener
            }
            Log.e("id", "initListener: 111111111111111111111", )
            val map2 = HashMap<String, Any>()
            // If the extra was absent the field is null, and toString on it puts the text "null"
            // into the map.
            map2["code"] = code.toString()
            map2["password"] = findViewById<AppCompatEditText>(R.id.rest_pasword).text.toString()
            map2["username"] = username.toString()
          dialog.show()
          presenter.getResetPassword(map2)
        }

    }

    /**
     * Builds the same request as the next_step click handler, with the same empty-password check.
     */
    fun getNext() {
        if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.rest_pasword).text.toString().trim())){
            TidalSeaApp.showToast("请输入新密码")
            return
        }

        val map2 = HashMap<String, Any>()
        map2["code"] = code.toString()
        map2["password"] = findViewById<AppCompatEditText>(R.id.rest_pasword).text.toString()
        map2["username"] = username.toString()
        dialog.show()
        presenter.getResetPassword(map2)
    }


    /**
     * 显示密码
     * @param view View
     */
    fun hideAndShowPassword(view: View) {
        if ((view as CheckBox).isChecked) {
            findViewById<AppCompatEditText>(R.id.rest_pasword).inputType=129
        } else {
            findViewById<AppCompatEditText>(R.id.rest_pasword).inputType=144
        }
    }

    /**
     * Only flag 3, the reset result, is handled: the screen finishes and removeActivity is called.
     * Any other flag only closes the dialog.
     */
    override fun IsSuccess(flag: Int, any: Any?) {
        dialog.dismiss()
        when(flag){
            3->{
                finish()
                removeActivity()
            }

        }
    }

    /**
     * Failures only close the dialog and leave the typed password in place.
     */
    override fun showError(flag: Int, throwable: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {

    }


}
