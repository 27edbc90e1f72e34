/*
 * Binds each Record to one row: Glide loads its image, and the text views show the check-in count
 * followed by 天, the name, and the price as 价值 … 嗨值.
 */
package com.zx.caohai.ui.mine.personal_homepage.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.shop.Record

class PersonalHomePageAdapter : BaseQuickAdapter<Record,BaseViewHolder>{
    constructor(layoutResId: Int, data: MutableList<Record>?) : super(layoutResId, data)


    override fun convert(helper: BaseViewHolder?, item: Record?) {
        // Both item and helper are asserted non-null here, so a null row throws at this line and
        // the later lines can use them directly.
        Glide.with(mContext).load(item!!.image).into(helper!!.getView<ImageView>(R.id.item_img))
        helper?.setText(R.id.item_time,item.checkInCount.toString() + "天")
        helper?.setText(R.id.item_name,item.name.toString())
        helper?.setText(R.id.item_hi,"价值" + item!!.price + " 嗨值")

    }

}
