/*
 * Picks an image for the club logo, previews it, uploads it and returns the uploaded path to the
 * caller. init opens the picker right away, and the "..." title button opens it again.
 * onActivityResult takes the first chosen file, shows it with Glide and passes it to the
 * presenter's upload. When the presenter reports flag 10, the returned path is saved in MMKV under
 * "path" and sent back with result code 1000. Tapping the toolbar instead returns whatever path
 * holds at that moment.
 */
package com.zx.caohai.ui.home.club.fragment.club.my_creation.create.club_logo

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.CameraUtils
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract

import java.io.File

/**
 *  description : 俱乐部logo
 */
class ClubLogoActivity : BaseActivity<ClubPresenter>(), BaseContract.BaseView {
    override fun IsSuccess(flag: Int, data: Any?) {
        dialog.dismiss()
        when (flag) {
            10 -> {
                // data is taken as the uploaded file's path, and the same string goes to MMKV and
                // into the result.
                path = data.toString()
                mmkv.encode("path", data.toString())
                intent.putExtra("path", path);
                setResult(1000, intent);
                finish()
            }
        }
    }

    override fun showError(flag: Int, error: Throwable?) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }

    /**
     * Starts empty and holds the local picked file until an upload succeeds, then holds the
     * returned path.
     */
    var path: String? = ""


    override fun getPresenter() = ClubPresenter()
    override fun rootView() = R.layout.activity_club_logo
    var cameraUtils = CameraUtils()
    override fun init() {
        findViewById<TextView>(R.id.title_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_right).text = "..."
        findViewById<TextView>(R.id.title_right).setTextColor(resources.getColor(R.color.black))
        findViewById<TextView>(R.id.title_right).textSize = 30F
        findViewById<TextView>(R.id.title_right).setOnClickListener() {
            cameraUtils.toPicture(this)
        }
        findViewById<Toolbar>(R.id.toolbar).setOnClickListener() {
            // Leaving by the toolbar returns path as it stands, so before any pick the caller
            // receives an empty string with code 1000.
            intent.putExtra("path", path.toString());
            setResult(1000, intent);
            finish()
        }

        cameraUtils.toPicture(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val mSelectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
            // Prefers the compressed copy. Without one, Android Q devices use androidQToPath and
            // older ones use realPath.
            path = when {
                mSelectList[0].compressPath != null -> {
                    mSelectList[0].compressPath
                }
                MyUtils.isAndroidQ -> {
                    mSelectList[0].androidQToPath
                }
                else -> {
                    mSelectList[0].realPath
                }
            }
            //本地路径
            Glide.with(this)
                .load(path)
                .into(findViewById<ImageView>(R.id.club_logo_img))

            var file = mutableListOf<File>()
            file.add(File(path))
            // The upload result comes back through IsSuccess flag 10. A failure only closes the
            // dialog in showError, and the screen stays open.
            presenter.getUpload1(file, "1")

        }
    }

    override fun initListener() {

    }

}
