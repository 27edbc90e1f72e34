/*
 * Edits the current user's profile. init loads the user as flag 1. Each row opens a popup whose
 * pick goes to update, and a successful save, flag 0, reloads the user so the rows show the stored
 * values. An avatar picked through CameraUtils comes back in onActivityResult and is uploaded; the
 * flag 8 reply is then saved as avatarUrl through update. Each popup is built on first use and
 * reused afterwards. The loading dialog goes up before every request and comes down in IsSuccess
 * or showError.
 */
package com.zx.caohai.ui.mine.personal_homepage.personal_information

import android.content.Intent
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.zx.caohai.R
import com.zx.caohai.dialog.CaramPopupWindow
import com.zx.caohai.dialog.ChangeNicknamePopupWindow
import com.zx.caohai.dialog.GenderPopupWindow
import com.zx.caohai.dialog.ProvinceCityPop
import com.zx.caohai.ui.mine.personal_homepage.PersonalHomePagePresenter
import com.zx.caohai.view.CostInterface
import com.zx.caohai.view.IviewProvinceCity
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.CameraUtils
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.personal_homepage.PersonalHomePage
import kotlinx.android.synthetic.main.activity_personal_information.*
import java.io.File

/**
 * 信息编辑: shows the current user and saves each change at once through getUserUpdate.
 */
class PersonalInformationActivity : BaseActivity<PersonalHomePagePresenter>(), BaseContract.BaseView {

    /**
     * Reused for every request. update clears it, so fields from an earlier edit are not sent
     * again.
     */
    var hashMap: HashMap<String, Any> = HashMap()
    var cameraUtils = CameraUtils()
    var caramPopupWindow: CaramPopupWindow? = null
    var changeNicknamePopupWindow: ChangeNicknamePopupWindow? = null
    var genderPopupWindow: GenderPopupWindow? = null
    var provinceCityPop: ProvinceCityPop? = null

    override fun getPresenter(): PersonalHomePagePresenter = PersonalHomePagePresenter()

    override fun rootView(): Int = R.layout.activity_personal_information

    override fun init() {
        dialog.show()
        presenter.getCurrentUserSimple()
    }

    override fun initListener() {
        //头像: 0 拍照, 1 相册
        information_avatar.setOnClickListener {
            // Built once. Later taps show the same popup with the same listener.
            if (caramPopupWindow == null) {
                caramPopupWindow = CaramPopupWindow(this, "", object : CostInterface {
                    override fun OnItemClickListener(position: Int, str: String) {
                        // Any position other than 0 opens the album.
                        if (position == 0) cameraUtils.toCamera(this@PersonalInformationActivity)
                        else cameraUtils.toPicture(this@PersonalInformationActivity)
                        caramPopupWindow!!.dismiss()
                    }
                })
            }
            caramPopupWindow!!.showAtScreenBottom(information_avatar)
        }
        //昵称
        information_nickname.setOnClickListener {
            if (changeNicknamePopupWindow == null) {
                changeNicknamePopupWindow = ChangeNicknamePopupWindow(this, object : CostInterface {
                    override fun OnItemClickListener(position: Int, str: String) {
                        // The typed nickname is sent as entered.
                        update("nickName" to str)
                        changeNicknamePopupWindow!!.dismiss()
                    }
                })
            }
            changeNicknamePopupWindow!!.showAtScreenBottom(information_nickname)
        }
        //性别: 0 男 -> 1, 1 女 -> 2
        information_gender.setOnClickListener {
            if (genderPopupWindow == null) {
                genderPopupWindow = GenderPopupWindow(this, object : CostInterface {
                    override fun OnItemClickListener(position: Int, str: String) {
                        update("gender" to position + 1)
                        genderPopupWindow!!.dismiss()
                    }
                })
            }
            genderPopupWindow!!.showAtScreenBottom(information_gender)
        }
        //地区
        information_region.setOnClickListener {
            if (provinceCityPop == null) {
                provinceCityPop = ProvinceCityPop(this, object : IviewProvinceCity {
                    override fun getProvinceAndCity(area: Array<String>, id: Array<String>) {
                        // area is read at indexes 0 to 2 as province, city and district. Fewer
                        // than three entries would throw.
                        update("provinces" to area[0], "city" to area[1], "district" to area[2])
                    }
                })
            }
            provinceCityPop!!.showAtScreenBottom(information_region)
        }
    }

    /**
     * Sends only the changed fields; flag 0 then reloads the page.
     */
    fun update(vararg fields: Pair<String, Any>) {
        // Clearing first makes each request carry only this call's fields. For example,
        // update("gender" to 2) sends {gender=2} even after a nickname edit.
        hashMap.clear()
        hashMap.putAll(fields)
        dialog.show()
        presenter.getUserUpdate(hashMap)
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            0 -> {
                MyUtils.showSingleToast("修改成功")
                // Reloads so the rows show what the server stored, not the popup's input.
                presenter.getCurrentUserSimple()
            }
            1 -> {
                val user = o as PersonalHomePage
                Glide.with(this).load(user.avatarUrl).into(information_avatar_img)
                information_nickname.setRightString(user.nickName.toString())
                // A gender other than 1 or 2 leaves the row's text unchanged.
                when (user.gender) {
                    1 -> information_gender.setRightString("男")
                    2 -> information_gender.setRightString("女")
                }
                // Null parts become empty, and trim drops outer spaces. For example, 浙江, 杭州 and a
                // null district give "浙江 杭州".
                information_region.setRightString("${user.provinces ?: ""} ${user.city ?: ""} ${user.district ?: ""}".trim())
            }
            //头像上传成功
            8 -> update("avatarUrl" to o.toString())
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a confirmed pick from PictureSelector is handled. A cancel or any other request
        // code is ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only the first selected file is used.
            val media = PictureSelector.obtainMultipleResult(data)[0]
            // Prefers the compressed file, then the real path, then the raw path.
            val path = media.compressPath ?: media.realPath ?: media.path
            // Shows the local image at once, before the upload finishes.
            Glide.with(this).load(path).into(information_avatar_img)
            dialog.show()
            presenter.getUpload1(listOf(File(path)), "1")
        }
    }
}
