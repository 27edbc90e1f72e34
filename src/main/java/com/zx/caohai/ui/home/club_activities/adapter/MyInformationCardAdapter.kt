/*
 * Binds one DefaultFriendCard into a selectable contact row showing a default marker, name, gender
 * icon, phone and check state. Taps on the row container and on the phone view are registered as
 * child clicks. The owning screen receives them through the adapter's item-child click listener
 * and decides what to do.
 */
package com.zx.caohai.ui.home.club_activities.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.home.club_activity.DefaultFriendCard

class MyInformationCardAdapter(
    layoutResId: Int,
    data: MutableList<DefaultFriendCard>
) : BaseQuickAdapter<DefaultFriendCard, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: DefaultFriendCard?) {
      val mSex =helper?.getView<ImageView>(R.id.item_ic_male)
        // item must be non-null. Both branches set visibility so that a recycled row never keeps
        // the default marker of another card.
        if(item!!.defaultFlag==1){
            helper?.setVisible(R.id.item_default,true)
        }else{
            helper?.setVisible(R.id.item_default,false)
        }
        helper?.setText(R.id.item_name,item.name)
        // Only gender 1 and 2 load an icon. Other values clear the image.
        when(item.gender){
            1->Glide.with(mContext).load(R.mipmap.ic_male).into(mSex!!)
            2 -> Glide.with(mContext).load(R.mipmap.ic_female).into(mSex!!)
            else -> Glide.with(mContext).clear(mSex!!)
        }

        helper?.setText(R.id.item_phone,item.phone)
        // The box is set from isCheck on every bind, so a recycled row shows this item's state
        // rather than the last one's.
        if(item.isCheck){
            helper?.setChecked(R.id.item_check,true)
        }else{
            helper?.setChecked(R.id.item_check,false)
        }
        helper?.addOnClickListener(R.id.item_linear)
        helper?.addOnClickListener(R.id.item_phone)
    }
}
