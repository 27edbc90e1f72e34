/*
 * Screen for writing a club post with a title, body text, pictures or videos and a map-picked
 * address, sent to ClubPresenter either as a draft or as a release. init injects clubId and
 * sourceId through ARouter before it builds the three-column media grid. Picked media are uploaded
 * first, and the value that comes back through IsSuccess is kept in str, which later fills the
 * "images" field. Both buttons write into the shared hashMap and show the dialog, which IsSuccess
 * or showError dismisses. The address and coordinates come back in onActivityResult after the map
 * screen returns.
 */
package com.zx.caohai.ui.home.club.details.publishing_circle

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.zx.caohai.R
import com.zx.caohai.adapter.VideoAndImgAdapter
import com.zx.caohai.customview.SpacesItemDecoration
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.view.OnItemClick
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import kotlinx.android.synthetic.main.activity_publishing_circle.*

import java.io.File

class PublishingCircleActivity : BaseActivity<ClubPresenter>(), BaseContract.BaseView,
    OnItemClick {
    var detailedAddress: String? = null
    var provinces: String? = null
    var city: String? = null
    var latitude = 0.0
    var longitude = 0.0
    var district: String? = null
    var str: String? = null

    override fun initListener() {
        publishing_Address.setOnClickListener {
            // The map screen is opened with request code 2000, and onActivityResult reads the
            // chosen place when the result code equals 2000.
            ARouter.getInstance().build("/ui/map/SeachMapActivity")
                .navigation(this, 2000)
        }
        savec_as_draft.setOnClickListener {
            // Drafts skip the checks used for release, so a missing address or image string is
            // sent as empty text.
            hashMap["address"] = detailedAddress ?: ""
            hashMap["clubId"] = clubId
            hashMap["content"] = publishing_shape.text.toString()
            hashMap["hrefUrls"] = ""
            hashMap["images"] = str ?: ""
            hashMap["latitude"] = latitude
            hashMap["longitude"] = longitude
            hashMap["sourceId"] = 2
            hashMap["title"] = publishing_title.text.toString()
            hashMap["type"] = type
            dialog.show()
            presenter.getSaveDraft(hashMap)
        }
        confirm_release.setOnClickListener {
            // The checks run in this order: title, content, images, address. The first one that
            // fails shows a toast and returns before hashMap is touched. Only the title and
            // content are trimmed, so whitespace alone counts as empty for them.
            if (TextUtils.isEmpty(publishing_title.text.toString().trim())) {
                TidalSeaApp.showToast("请输入标题")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(publishing_shape.text.toString().trim())) {
                TidalSeaApp.showToast("请输入内容")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(str)) {
                TidalSeaApp.showToast("请添加图片")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(detailedAddress)) {
                TidalSeaApp.showToast("请选择地址")
                return@setOnClickListener
            }
            // The checks above have already rejected null and empty values, so toString here only
            // passes on real text.
            hashMap["address"] = detailedAddress.toString()
            hashMap["clubId"] = clubId
            hashMap["content"] = publishing_shape.text.toString()
            hashMap["hrefUrls"] = ""
            hashMap["images"] = str.toString()
            hashMap["latitude"] = latitude
            hashMap["longitude"] = longitude
            hashMap["sourceId"] = 2
            hashMap["title"] = publishing_title.text.toString()
            hashMap["type"] = type
            dialog.show()
            presenter.getContentadd(hashMap)

        }
    }

    override fun getPresenter(): ClubPresenter {
        return ClubPresenter()
    }

    /**
     * Flag 10 stores the value's text in str, the images string that both buttons send. Flag 21
     * shows a toast and closes the screen. Flag 20 does the same only when the value is true. Any
     * other flag just dismisses the dialog.
     */
    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            21 -> {
                TidalSeaApp.showToast("保存成功")
                finish()
            }
            10 -> {
                str = o.toString()
            }
            20 -> {
                if (o as Boolean) {
                    TidalSeaApp.showToast("发布成功")
                    finish()
                }
            }
        }
    }

    /**
     * Errors only dismiss the dialog. There is no toast, and the screen stays open with the
     * hashMap as it was.
     */
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
    }

    override fun complete(flag: Int) {}

    override fun rootView(): Int {
        return R.layout.activity_publishing_circle
    }

    var isEdit = true
    var images: MutableList<LocalMedia> = ArrayList()
    var video: MutableList<LocalMedia> = ArrayList()
    var fileList: MutableList<File> = ArrayList()
    var imgIdList: MutableList<String> = ArrayList()
    var videoAndImgAdapter: VideoAndImgAdapter? = null
    @JvmField var clubId = -1
    @JvmField var sourceId :String? = null
    /**
     * Both buttons share this map, and each press overwrites the same keys.
     */
    var hashMap:HashMap<String,Any> = HashMap()
    /**
     * Sent as "type" with both drafts and releases, and nothing shown here changes it from 1.
     */
    var type =1
    override fun init() {
        // This must run first so that clubId holds the intent value before it is logged or sent.
        ARouter.getInstance().inject(this)
        Log.e("TAG", "init: "+clubId.toString() )
        videoAndImgAdapter =
            VideoAndImgAdapter(this, images, isEdit, this@PublishingCircleActivity)
        grid_view.addItemDecoration(SpacesItemDecoration(10))
        grid_view.adapter = videoAndImgAdapter
        grid_view.layoutManager = GridLayoutManager(this, 3)
    }

    override fun OnItemClickListener(view: View, position: Int) {
        // A position at or beyond the list size is ignored; any other position removes that id.
        if (imgIdList.size <= position) {
        } else {
            imgIdList.removeAt(position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // New picks are appended rather than replacing the list, so the grid and the next
                // upload include earlier picks too.
                images.addAll(PictureSelector.obtainMultipleResult(data))
                if (videoAndImgAdapter != null)
                    videoAndImgAdapter!!.notifyDataSetChanged()
                // Walks every image held so far, not only the new picks, and rebuilds fileList.
                fileList.clear()
                for (i in images.indices) {
                    // Each image's path falls back from compressPath to realPath to path. For
                    // example, an uncompressed pick with a null realPath is uploaded from path.
                    val path = if (images[i].compressPath != null)
                        images[i].compressPath
                    else
                        images[i].realPath ?: images[i].path
                    fileList.add(File(path))
                }
                dialog.show()
                presenter.getUpload1(fileList, "1")
            }
            // The video list is cleared each time, so only the latest videos are uploaded. Their
            // path falls back from compressPath to androidQToPath on Android Q, and otherwise to
            // realPath.
            if (requestCode == 166) {
                video.clear()
                //可选多个视频文件
                video.addAll(PictureSelector.obtainMultipleResult(data))
                //多个上传视频
                val filesImgList: MutableList<File> = ArrayList()
                filesImgList.clear()
                for (i in video.indices) {
                    val path = if (video[i].compressPath != null)
                        video[i].compressPath
                    else if (MyUtils.isAndroidQ)
                        video[i].androidQToPath
                    else
                        video[i].realPath
                    filesImgList.add(File(path))
                }
                dialog.show()
                presenter.getUpload1(filesImgList, "1")
            }
        }
        // This test is on the result code, not the request code, and it sits outside the RESULT_OK
        // branch. The extras "w" and "l" become latitude and longitude and default to 0.0.
        if (resultCode == 2000) {
            detailedAddress = data!!.getStringExtra("address")
            latitude = data.getDoubleExtra("w", 0.0)
            longitude = data.getDoubleExtra("l", 0.0)
            provinces = data.getStringExtra("province")
            city = data.getStringExtra("city")
            district = data.getStringExtra("district")
            publishing_Address.text = detailedAddress.toString()
        }
    }

}
