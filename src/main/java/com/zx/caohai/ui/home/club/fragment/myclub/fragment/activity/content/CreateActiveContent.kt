/*
 * Lets the user write an activity's title and content and pick media, then hands them back to the
 * calling screen with result code 2000. init restores the last saved title and content from the
 * inherited mmkv store and binds a three-column grid to the images list. Picking media rebuilds
 * fileList from that list and starts an upload through the presenter while a dialog is shown. A
 * success with flag 0 reads both text boxes, saves them and returns them with the response, while
 * the back key returns the stored fields instead of the text boxes.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.content

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.zx.caohai.R
import com.zx.caohai.adapter.VideoAndImgAdapter
import com.zx.caohai.customview.SpacesItemDecoration
import com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.CreateActivePresenter
import com.zx.caohai.view.OnItemClick
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import kotlinx.android.synthetic.main.activity_create_active_content.*

import java.io.File

class CreateActiveContent : BaseActivity<CreateActivePresenter?>(), BaseContract.BaseView,
    OnItemClick {
    /**
     * Used only as the denominator of the counter label; with 5 characters typed the label reads
     * "5/300".
     */
    var MAX_LENGTH = 300
    private var title: String? = null
    var content: String? = null
    var str: String? = null
    /**
     * The adapter gets this list itself, so appending here and notifying the adapter is what
     * updates the grid; every upload resends all of it, old picks included.
     */
    var images: MutableList<LocalMedia> = ArrayList()
    var isEdit = true
    var imgIdList: MutableList<String> = ArrayList()
    var videoAndImgAdapter: VideoAndImgAdapter? = null
    var fileList: MutableList<File> = ArrayList()
    override fun getPresenter(): CreateActivePresenter? {
        return CreateActivePresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_create_active_content
    }

    override fun init() {
        // These keys hold the values saved on the last successful upload; when a key is absent the
        // field stays null.
        if (mmkv!!.decodeString("title") != null) {
            title = mmkv!!.decodeString("title")
        }
        if (mmkv!!.decodeString("content") != null) {
            content = mmkv!!.decodeString("content")
        }
        videoAndImgAdapter = VideoAndImgAdapter(this, images, isEdit, this)
        val mLayoutForBottomManner = GridLayoutManager(this, 3)
        grid_view.addItemDecoration(SpacesItemDecoration(10))
        grid_view.adapter = videoAndImgAdapter
        grid_view.layoutManager = mLayoutForBottomManner
        active_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Reads the whole field rather than the changed span, so the label shows the full
                // text length.
                val wordNum = active_content.text.toString()
                active_content_number.text =
                    wordNum.length.toString() + "/" + MAX_LENGTH
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    fun getTitle_2(): String? {
        return title
    }

    /**
     * Only sets the field sent back in the result; it does not change the window title.
     */
    fun setTitle(title: String?) {
        this.title = title
    }

    override fun initListener() {}
    override fun complete(flag: Int) {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends the fields as they stand, not the text boxes; a null content or str goes out
            // as the text "null", since toString on a null Kotlin value gives that.
            intent.putExtra("title", title)
            intent.putExtra("content", content.toString())
            intent.putExtra("str", str.toString())
            setResult(2000, intent)
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        // Closes the dialog shown before the upload, whatever the flag.
        dialog!!.dismiss()
        when (flag) {
            0 -> {
                val titleText = activity_title.text.toString()
                // Drops leading and trailing characters whose code is at most that of a space, so
                // "  Run " becomes "Run".
                title = titleText.trim { it <= ' ' }
                val contentText = active_content.text.toString()
                content = contentText.trim { it <= ' ' }
                // The upload response is passed on in its string form.
                str = o.toString()
                intent.putExtra("title", title)
                intent.putExtra("content", content.toString())
                intent.putExtra("str", str.toString())
                // Saved so the next opening of this screen starts from these values.
                mmkv!!.encode("title", title)
                mmkv!!.encode("content", content.toString())
                setResult(2000, intent)
                finish()
            }
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        dialog!!.dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            images.addAll(selectList)
            videoAndImgAdapter?.notifyDataSetChanged()
            val store_size = images.size
            // Cleared because every image, old and new, is turned into a file again below.
            fileList.clear()
            for (i in 0 until store_size) {
                // Uses compressPath when set, otherwise realPath, and path only when realPath is
                // also null.
                val path: String? =
                    if (images[i].compressPath != null) images[i].compressPath else images[i].realPath
                        ?: images[i].path
                val file = File(path)
                fileList.add(file)
            }
            dialog!!.show()
            // The outcome arrives through IsSuccess or showError, both of which dismiss the
            // dialog.
            presenter!!.getUpload1(fileList, "1")
        }


    }

    override fun OnItemClickListener(view: View?, position: Int) {
        // A position outside the list is ignored. Any other position is removed.
        if (position < imgIdList.size) {
            imgIdList.removeAt(position)
        }
    }
}
