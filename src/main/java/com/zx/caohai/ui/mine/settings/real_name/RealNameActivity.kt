/*
 * Collects a real name, an ID card number and the URLs of both ID card images, submits them for
 * verification and shows the current verification status. init shows the dialog, asks for the
 * stored information and restores draft text from mmkv. The upload row saves those drafts and
 * opens the image screen with request code 2000, and its result fills the two URL fields. The
 * commit button checks the images first, then the name and the number, before calling the
 * presenter. IsSuccess handles the status reply (flag 5) and the submission reply (flag 6).
 */
package com.zx.caohai.ui.mine.settings.real_name

import android.content.Intent
import android.text.TextUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.zx.caohai.R
import com.zx.caohai.ui.mine.settings.SettingsPresenter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.FindInformation
import java.util.HashMap

class RealNameActivity : BaseActivity<SettingsPresenter>(), BaseContract.BaseView {
    /**
     * Kept as a field across taps, so each submit overwrites the same four keys.
     */
    var hashMap: HashMap<String, Any> = HashMap()
    var frontImageUrl: String? = null
    var backImageUrl: String? = null
    override fun getPresenter(): SettingsPresenter? = SettingsPresenter()

    override fun rootView(): Int = R.layout.activity_real_name


    override fun init() {
        dialog.show()
        presenter.getFindInformation()
        if (mmkv.decodeString("real_name") != null) {
            findViewById<AppCompatEditText>(R.id.real_name).setText(mmkv.decodeString("real_name"))
        }
        if (mmkv.decodeString("real_card") != null) {
            findViewById<AppCompatEditText>(R.id.real_card).setText(mmkv.decodeString("real_card"))
        }
    }

    override fun initListener() {
        findViewById<RelativeLayout>(R.id.rl_upload_real).setOnClickListener {
            // The typed text is saved before leaving so init can restore it from mmkv.
            mmkv.encode("real_name", findViewById<AppCompatEditText>(R.id.real_name).text.toString())
            mmkv.encode("real_card", findViewById<AppCompatEditText>(R.id.real_card).text.toString())
            // Request code 2000 is what onActivityResult matches to read the two URLs.
            ARouter.getInstance().build("/ui/mine/settings/real_name/PersonalAuthenticationImgActivity").navigation(this, 2000)
        }
        findViewById<SuperButton>(R.id.real_commit).setOnClickListener {

            if (frontImageUrl == null) {
                TidalSeaApp.showToast("请上传身份证正面")
                return@setOnClickListener
            }
            if (backImageUrl == null) {
                TidalSeaApp.showToast("请上传身份证反面")
                return@setOnClickListener
            }
            // The trim drops every char up to space, control chars included, so input of only
            // blanks counts as empty. The untrimmed text is what gets sent.
            if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.real_name).text.toString().trim { it <= ' ' })) {
                TidalSeaApp.showToast("请输入真实姓名")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.real_card).text.toString().trim { it <= ' ' })) {
                TidalSeaApp.showToast("请输入身份证号")
                return@setOnClickListener
            }
            hashMap.put("backImageUrl", backImageUrl.toString())
            hashMap.put("frontImageUrl", frontImageUrl.toString())
            hashMap.put("idCardNum", findViewById<AppCompatEditText>(R.id.real_card).text.toString())
            hashMap.put("name", findViewById<AppCompatEditText>(R.id.real_name).text.toString())
            presenter.getCertificationinformation(hashMap)
        }

    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            // verifyStatus 0, 1 and 2 map to pending, verified and rejected labels. Any other
            // value leaves the label as it was.
            5 -> when ((o as FindInformation).verifyStatus) {
                0 -> findViewById<TextView>(R.id.real_verifyStatus).setText("待审核")
                1 -> findViewById<TextView>(R.id.real_verifyStatus).setText("已实名")
                2 -> findViewById<TextView>(R.id.real_verifyStatus).setText("未通过")
            }
            6 -> {
                // A successful submission closes the screen.
                MyUtils.showSingleToast("提交成功请等待审核")
                finish()
            }
        }
    }

    override fun complete(flag: Int) {

    }

    override fun showError(flag: Int, e: Throwable?) {
        // Errors only close the loading dialog, and no message is shown here.
        dialog.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. Leaving the image screen without committing normally gives
        // null data, so the stored URLs stay as they were.
        if (requestCode == 2000 && data != null) {
            frontImageUrl = data.getStringExtra("frontImageUrl")
            backImageUrl = data.getStringExtra("backImageUrl")
        }
    }
}
