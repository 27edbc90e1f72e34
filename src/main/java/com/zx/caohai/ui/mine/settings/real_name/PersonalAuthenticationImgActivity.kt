/*
 * Lets the user pick a photo for each side of an ID card, uploads it through the presenter and
 * hands the resulting URLs back to the screen that opened it. A tap on either image sets type and
 * opens the picker through CameraUtils. onActivityResult then picks a file path, shows the loading
 * dialog, starts the upload and previews the local image. IsSuccess stores the returned URL for
 * the side given by type, both in a field and in mmkv. The commit button returns only once both
 * URLs are set.
 */
package com.zx.caohai.ui.mine.settings.real_name

import android.content.Intent
import android.widget.ImageView
import com.allen.library.SuperButton
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.zx.caohai.R
import com.zx.caohai.ui.mine.settings.SettingsPresenter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.CameraUtils
import com.zx.tidalseamodule.common.view.BaseContract
import java.io.File
import java.util.ArrayList

class PersonalAuthenticationImgActivity : BaseActivity<SettingsPresenter>(), BaseContract.BaseView {
    /**
     * Cleared on every picker result, so each upload call receives at most one file.
     */
    private val list: MutableList<File> = ArrayList()
    private var type = 0//Type判断  0为上传身份证正面 1为上传身份证反面
    private var images: List<LocalMedia> = ArrayList()

    /**
     * Created on the first tap and reused for later picks.
     */
    private var cameraUtils: CameraUtils? = null
    /**
     * Set only by a successful upload in this screen, since init draws the cached previews but
     * leaves these null, so commit needs a fresh upload of both sides.
     */
    var frontImageUrl: String? = null
    var backImageUrl: String? = null

    /**
     * Flag 7 carries the upload result, and type still holds the side last tapped, so that side
     * gets the URL. Other flags only close the dialog.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            7 -> when (type) {
                0 -> {
                    frontImageUrl = o.toString()
                    mmkv.encode("frontImageUrl", frontImageUrl)

                }
                1 -> {
                    backImageUrl = o.toString()
                    mmkv.encode("backImageUrl", backImageUrl)
                }
            }
        }
    }

    override fun complete(flag: Int) {

    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog.dismiss()
    }

    override fun getPresenter(): SettingsPresenter? = SettingsPresenter()

    override fun rootView(): Int = R.layout.activity_personal_auten_img


    override fun init() {
        if (mmkv.decodeString("frontImageUrl") != null) {
            Glide.with(this).load(mmkv.decodeString("frontImageUrl")).into(findViewById<ImageView>(R.id.iv_id_front))
        }
        if (mmkv.decodeString("backImageUrl") != null) {
            Glide.with(this).load(mmkv.decodeString("backImageUrl")).into(findViewById<ImageView>(R.id.iv_id_no_front))
        }
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_id_front).setOnClickListener {
            type = 0
            if (cameraUtils == null) cameraUtils = CameraUtils()
            cameraUtils!!.toPicture(this)
        }
        findViewById<ImageView>(R.id.iv_id_no_front).setOnClickListener {
            type = 1
            if (cameraUtils == null) cameraUtils = CameraUtils()
            cameraUtils!!.toPicture(this)
        }
        findViewById<SuperButton>(R.id.sbt_commit).setOnClickListener {
            if (frontImageUrl == null) {
                TidalSeaApp.showToast("请上传身份证正面")
                return@setOnClickListener
            }
            if (backImageUrl == null) {
                TidalSeaApp.showToast("请上传身份证反面")
                return@setOnClickListener
            }
            // The URLs are put on this activity's own launch Intent, which is handed back with
            // result code 2000 to the caller.
            intent.putExtra("frontImageUrl", frontImageUrl.toString())
            intent.putExtra("backImageUrl", backImageUrl.toString())
            setResult(2000, intent)
            finish()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择器回调
            images = PictureSelector.obtainMultipleResult(data)
            // For each item the compressed path is preferred, then realPath, then path, but the
            // loop overwrites path each time, so with several items only the last one's path is
            // uploaded and shown.
            var path: String? = ""
            list.clear()
            val size = images.size
            for (i in 0 until size) {
                if (images[i].compressPath != null) {
                    path = images[i].compressPath
                } else {
                    path = images[i].realPath
                }
                if (path == null) {
                    path = images[i].path
                }
            }
            list.add(File(path))
            // The dialog stays up until IsSuccess or showError dismisses it.
            dialog.show()
            presenter.getUpload1(list, "1")
            // The local file is shown at once, before the upload finishes.
            when (type) {
                0 -> Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_id_front))
                1 -> Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_id_no_front))
            }
        }
    }
}
