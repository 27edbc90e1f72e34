/*
 * Binds each Walletdetail to one list row, putting its title, creation date and variation into a
 * SuperTextView's text slots and loading its icon into the left image with Glide.
 */
package com.zx.caohai.ui.home.club.details.club_money.transaction_details

import com.allen.library.SuperTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.home.club.Walletdetail

class TransactionDetailsAdapter(layoutResId: Int,
                                data: MutableList<Walletdetail>?
) : BaseQuickAdapter<Walletdetail, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Walletdetail?) {

        // The holder and item must both be non-null, since the !! on the view and item throw
        // otherwise.
        val view = helper?.getView<SuperTextView>(R.id.item_name)
        view!!.setLeftTopString(item!!.title.toString())    //名称
        view.setLeftBottomString(item.createDate.toString())  //时间
        view.setRightString(item.variation.toString())  //金额
        Glide.with(mContext).load(item.icon).into(view.leftIconIV)


    }


}
