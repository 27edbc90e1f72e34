/*
 * Shows each image string as a picture: Glide loads the item into the row's item_img view, and a
 * null item is passed as the text "null" through the string template.
 */
package com.zx.caohai.ui.home.club.fragment.myclub.fragment.activity.activity_venue.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R

class IMGAdapter(layoutResId: Int, data: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        val imImg = helper?.getView<ImageView>(R.id.item_img)
//        设置数据
        Glide.with(mContext).load("${item}").into(imImg!!)
    }
}
