/*
 * Binds each Record to one SuperTextView row, with the title at top left, createDate at bottom
 * left, variation on the right, and the icon loaded by Glide into the left icon view.
 */
package com.zx.caohai.ui.home.club.details.club_money.transaction_details

import com.allen.library.SuperTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.home.club.Record

class FrozenAdapter(layoutResId: Int, data: MutableList<Record>?) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        // A null holder or item throws here, while null fields are shown as the text "null"
        // through toString.
        val view = helper?.getView<SuperTextView>(R.id.item_name)!!
        view.setLeftTopString(item!!.title.toString())
        view.setLeftBottomString(item.createDate.toString())
        view.setRightString(item.variation.toString())
        Glide.with(mContext).load(item.icon).into(view.leftIconIV)

    }
}
