/*
 * Binds each Record to a list row, loading its logo into item_img with Glide and putting its
 * clubName into item_name.
 */
package com.zx.caohai.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.club.Record

class ShareToPopAdapter(layoutResId: Int, data: MutableList<Record>) : BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Record?) {
        var imageView = helper?.getView<ImageView>(R.id.item_img)
        // logo is passed through toString first, so Glide gets the string form of whatever logo
        // holds.
        Glide.with(mContext).load(item!!.logo.toString()).into(imageView!!)
        helper?.setText(R.id.item_name, item?.clubName)
    }
}
