/*
 * Binds each shop reward record to one row: Glide loads the record's image into item_img, and
 * three labels show the check-in day count, the name and the price in hi-points.
 */
package com.zx.caohai.ui.mine.chaohipoints.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.shop.Record

class RewardAdapter(layoutResId: Int, data: MutableList<Record>) :
        BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val itemImg = helper?.getView<ImageView>(R.id.item_img)
        // The !! calls need a non-null record and an item_img view in the row layout, or they
        // throw.
        Glide.with(mContext).load(item!!.image).into(itemImg!!)
        // A record with checkInCount 7 shows "7天".
        helper?.setText(R.id.item_time, "${item.checkInCount}天")
        helper?.setText(R.id.item_name, "${item.name}")
        helper?.setText(R.id.item_hi, "价值${item.price} 嗨值")
    }
}
