/*
 * Creates or edits a club venue from a name, a map-picked address with coordinates, and a set of
 * images, then submits them through CreateActivePresenter. Presenter results arrive in IsSuccess
 * keyed by a flag: 4 fills the screen from a loaded venue, 0 delivers an upload result, and 3
 * closes the page. Picked images go into the shared images list, which both the grid adapter and
 * the upload step read. addressImg holds the comma-joined image string that the submit check
 * requires. init must run the ARouter injection before it checks type and id.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue.edit_field

import android.annotation.SuppressLint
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
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.CreateActivePresenter
import com.zx.caohai.view.OnItemClick
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.activity.ActiaddressUpdate
import kotlinx.android.synthetic.main.activity_edit_field.*
import java.io.File

class EditFieldActivity : BaseActivity<CreateActivePresenter>(), BaseContract.BaseView, OnItemClick {
    //图片相关模块
    var videoAndImgAdapter: VideoAndImgAdapter? = null
    /**
     * Backs the image grid. Entries are either picked local files or, after a venue load,
     * LocalMedia whose path is a stored URL.
     */
    var images: MutableList<LocalMedia> = ArrayList()
    var isEdit = true
    var imgIdList: MutableList<String> = ArrayList()
    var fileList: MutableList<File> = ArrayList()

    //传递过来的参数
    @JvmField
    var clubId: String? = null
    @JvmField
    var type: Int = -1
    @JvmField
    var id: String? = null
    //数据存储
    var addressImg: String? = null // 场地图
    var detailedAddress: String? = null  //详细地址

    //经纬度坐标 纬度
    var latitude = 0.0
    //经度
    var longitude = 0.0
    var provinces: String? = null  // 省
    var city: String? = null  // 城市
    var district: String? = null // 县，区
    //请求参数
    var hashMap = HashMap<String, Any>()

    //创建presenter
    override fun getPresenter(): CreateActivePresenter {
        return CreateActivePresenter()
    }

    override fun complete(flag: Int) {
    }

    override fun IsSuccess(flag: Int, bean: Any?) {
        // Every result hides the loading dialog first, including flags that have no branch here.
        dialog.dismiss()
        when (flag) {
            0 -> {//上传图片
                // The stored images (remote URLs, not uploaded again) come first, then the new ones.
                addressImg = (images.map { "${it.path}" }.filter { it.startsWith("http") } + "$bean").joinToString(",")
            }
            3 -> {//关闭页面
                finish()
                removeActivity()
            }
            4 -> {
                val bean = bean as ActiaddressUpdate
                //场馆图片
                this.addressImg = bean.addressImg
                // Each comma-separated piece becomes one LocalMedia in images, so "a.jpg,b.jpg"
                // adds two grid entries.
                val split = bean.addressImg!!.split(",")
                for (string in split) {
                    val localMedia = LocalMedia()
                    localMedia.path = string
                    images.add(localMedia)
                }
                videoAndImgAdapter?.notifyDataSetChanged()
                //场馆名称
                activity_title.setText("${bean.addressName}")
                //城市
                city = "${bean.city}"
                //俱乐部id
                this.clubId = "${bean.clubId}"
                //详细地址
                detailedAddress = "${bean.detailedAddress}"
                // The address is shown on the selector and also kept in detailedAddress, so a
                // loaded venue passes the address check on submit without reopening the map.
                edit_add.setRightString("${bean.detailedAddress}")
                //区
                district = bean.district
                //纬度
                latitude = bean.latitude
                //经度
                longitude = bean.longitude
                //省
                provinces = bean.provinces

            }
        }
    }


    override fun showError(flag: Int, erro: Throwable?) {
        // A failure only hides the dialog, and the entered data stays for another try.
        dialog.dismiss()
    }

    override fun rootView(): Int {
        return R.layout.activity_edit_field
    }

    override fun init() {
        // Injection must come first, because type and id below are set only by it.
        ARouter.getInstance().inject(this)
        if (type == 1) {
            dialog.show()
            presenter.getActiaddressBuId("$id")
        }
        // The adapter shares the images list itself, so later additions need only
        // notifyDataSetChanged.
        videoAndImgAdapter = VideoAndImgAdapter(this, images, isEdit, this)
        recyclerView.addItemDecoration(SpacesItemDecoration(10))
        recyclerView.adapter = videoAndImgAdapter
        recyclerView.layoutManager = GridLayoutManager(this, 3)
    }


    override fun initListener() {
        //跳转搜索地址
        edit_add.setOnSuperTextViewClickListener {
            // Opens the map search screen for a result. Its address, coordinates and region names
            // come back in onActivityResult.
            ARouter.getInstance().build("/ui/map/SeachMapActivity").navigation(this@EditFieldActivity, 2000)
        }
        confirm_relationship.setOnClickListener {
            //场馆名称
            val addressName = "${activity_title.text}".trim { it <= ' ' }
            //判断数据
            if (TextUtils.isEmpty(addressName.toString())) {
                TidalSeaApp.showToast("请输入场地名称")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(detailedAddress)) {
                TidalSeaApp.showToast("请输入详细地址")
                return@setOnClickListener
            }
            // addressImg is set only by a successful upload or a loaded venue, so picked images
            // whose upload has not finished still fail this check.
            if (TextUtils.isEmpty(addressImg)) {
                TidalSeaApp.showToast("请上传场地图片")
                return@setOnClickListener
            }
            //添加参数
            hashMap["addressImg"] = "$addressImg" //场馆图片
            hashMap["addressName"] = "${activity_title.text}"//场馆名字
            hashMap["city"] = "$city"    //城市
            hashMap["clubId"] = "$clubId"    //俱乐部id
            hashMap["detailedAddress"] = "$detailedAddress"   //详细地址
            hashMap["district"] = "$district"   //区
            // A null id is sent as an empty string. The other fields use plain templates, so a
            // null city, district or province is sent as the text "null".
            hashMap["id"] = "${id ?: ""}"  //id
            hashMap["latitude"] = "$latitude"   //纬度
            hashMap["longitude"] = "$longitude"   //经度
            hashMap["provinces"] = "$provinces"  //省
            hashMap["remarks"] = ""  //备注
            hashMap["status"] = ""  //状态
            hashMap["tenantId"] = ""  //租户id
            //网络请求
            dialog.show()
            // hashMap is kept between clicks. Each submit overwrites the same keys. Type 1 edits
            // the venue id, any other type adds one.
            if (type == 1) presenter.getActiaddressUpdate(hashMap) else presenter.getActiaddress(hashMap)

        }

    }

    @SuppressLint("LogNotTimber")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            // New picks are appended to what is already shown, including remote images loaded for
            // editing.
            images.addAll(selectList)
            videoAndImgAdapter?.notifyDataSetChanged()
            var size = images.size
            // 按当前全部图片重新生成上传文件列表 (stored images are remote URLs and are kept as they are)
            fileList.clear()
            for (i  in 0 until size) {
                var mediaPath: String?
                if (images[i].getCompressPath() != null) { // 压缩过,使用压缩路径
                    mediaPath = images[i].getCompressPath()
                } else { // 未压缩,使用真实路径
                    mediaPath = images[i].getRealPath()
                }
                if (mediaPath == null) { // 原图
                    mediaPath = images[i].getPath()
                }
                // URL entries are skipped, so only local files are uploaded. fileList is rebuilt
                // from all images each time, so earlier local picks are uploaded again along with
                // the new ones.
                if (!"$mediaPath".startsWith("http")) fileList.add(File(mediaPath))
            }
            dialog.show()
            // A successful upload arrives as flag 0 and sets addressImg to the stored and new images.
            presenter.getUpload1(fileList, "1")
        }
        // The map result is matched by resultCode 2000 alone. Coordinates come from extras "w" and
        // "l", both 0.0 when missing.
        if (resultCode == 2000) {
            if (data != null) {
                //地址信息
                detailedAddress = data.getStringExtra("address")
                latitude =  data.getDoubleExtra("w",0.0)
                longitude = data.getDoubleExtra("l",0.0)
                provinces = data.getStringExtra("province")
                city = data.getStringExtra("city")
                district = data.getStringExtra("district")
                edit_add.setRightString("$detailedAddress")
                Log.e("detailedAddress", "onActivityResult: $detailedAddress")
                Log.e("latitude", "onActivityResult: $latitude")
                Log.e("longitude", "onActivityResult: $longitude")
                Log.e("provinces", "onActivityResult: $provinces")
                Log.e("city", "onActivityResult: $city")
                Log.e("district", "onActivityResult: $district")
            }
        }
    }


    override fun OnItemClickListener(view: View?, position: Int) {
        // Removes the entry at the clicked position only when that index exists in imgIdList. The
        // images list and the grid are not changed here.
        if (position < imgIdList.size) {
            imgIdList.removeAt(position)
        }
    }

}
