/*
 * Collects the new phone number and hands it to the verification-code screen. Route injection sets
 * type first, and a value of 1 switches the text into bind mode. A delete icon clears the field.
 * The next button rejects blank input with a toast; otherwise it routes to
 * ChangeMobilePhoneCodeActivity with the typed number as "phone".
 */
package com.zx.caohai.ui.mine.settings.change_mobile_phone_number

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.zx.caohai.R
import com.zx.caohai.ui.mine.settings.SettingsPresenter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_change_mobile_phone_number.*

@Route(path = "/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneNumberActivity")
class ChangeMobilePhoneNumberActivity : BaseActivity<SettingsPresenter>() {
    // Stays -1 unless the route passes "type"; only 1 changes the labels.
    @JvmField
    var type:Int=-1
    override fun rootView(): Int {
        return R.layout.activity_change_mobile_phone_number;
    }

    override fun getPresenter(): SettingsPresenter {
        return SettingsPresenter()
    }

    override fun init() {
        // Must run before the type check below, or type is always -1.
        ARouter.getInstance().inject(this)
        title_content.text=""
        change_mobile.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Any text change shows the delete icon, including the change that empties the
                // field.
                ic_editext_delete.visibility=View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {


            }

        })
        ic_editext_delete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                change_mobile.setText("")
            }

        })
        if (type==1){
            mobile_number.text="请先绑定手机号码"
            next_time.text="绑定后下次可用新手机号登录"
        }
        next_step.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Trimming every char up to ' ' also drops control characters, so input of only
                // spaces counts as empty.
                if (TextUtils.isEmpty(change_mobile.text.toString().trim { it <= ' ' })) {
                    TidalSeaApp.showToast(getString(R.string.mobile_number));
                    return
                }
                // Sends the untrimmed text, so spaces around the number reach the code screen as
                // typed.
                ARouter.getInstance()
                    .build("/ui/mine/settings/change_mobile_phone_number/ChangeMobilePhoneCodeActivity")
                    .withString("phone", change_mobile.text.toString())
                    .navigation()
            }
        })
    }
    override fun initListener() {

    }


}
