/*
 * Binds one Record into an item_club_activities cell: activity image, applicant count, name,
 * price, address, club logo and club name, plus a status badge. The badge depends on
 * activityStatusCode.
 */
package com.zx.caohai.ui.home.club.details.view_activity_status.fragment

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.common.view.GlideUtils
import com.zx.tidalseamodule.domin.club.Record

/**
 * Rows come from the list passed in. FinishedFragment passes its own list and refreshes the
 * adapter after changing it.
 */
class FinishedAdapter(layoutResId: Int, data: MutableList<Record>) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Record) {

        val itemIcon = helper?.getView<ImageView>(R.id.item_icon)
        val itemDetermine = helper?.getView<ImageView>(R.id.item_determine)
        val itemClubLogo = helper?.getView<ImageView>(R.id.item_clubLogo)

        // Loads the activity image through the shared GlideUtils helper. The club logo below calls
        // Glide directly.
        GlideUtils.loadInto(this.mContext,item.activityImg,itemIcon)
        // Numbers get a "/人" suffix: applyNum 12 shows as "12/人". The amount line below works the
        // same way.
        helper?.setText(R.id.item_number,item.applyNum.toString()+"/人")
        helper?.setText(R.id.item_activityName,item.activityName)
        helper?.setText(R.id.item_amount,item.amount.toString()+"/人")
        helper?.setText(R.id.item_detailedAddress,item.detailedAddress)

        Glide.with (this.mContext).load(item.clubLogo).into(itemClubLogo!!)
        helper?.setText(R.id.item_name,item.clubName)
        // Only codes 2 and 5 show the badge. Any other code hides it.
        when(item.activityStatusCode){
            // Rows are recycled, so a holder whose badge was hidden for another code must be made
            // visible again before it shows the registered icon.
            2 -> {
                helper?.setVisible(R.id.item_determine,true)
                Glide.with (this.mContext).load(R.mipmap.ic_registered).into(itemDetermine!!)
            }
            // Code 5 shows the finished icon in the same badge view.
            5 -> {
                helper?.setVisible(R.id.item_determine,true)
                Glide.with (this.mContext).load(R.mipmap.ic_finished).into(itemDetermine!!)
            }
            else -> {
                helper?.setGone(R.id.item_determine,false)
            }
        }

    }

}
