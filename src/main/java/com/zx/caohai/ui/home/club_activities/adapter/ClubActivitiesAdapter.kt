/*
 * Binds one club activity Record into a list row each time BaseQuickAdapter converts a view. It
 * fills the activity image, counts, name, price, address, club logo and club name, then picks a
 * status badge from activityStatusCode, loading every image through the adapter's mContext.
 */
package com.zx.caohai.ui.home.club_activities.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.common.view.GlideUtils
import com.zx.tidalseamodule.domin.club.Record

class ClubActivitiesAdapter(
    layoutResId: Int,
    data: MutableList<Record>
) : BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val mIcon = helper?.getView<ImageView>(R.id.item_icon)
        val mIstgou = helper?.getView<ImageView>(R.id.item_determine)
        val mClublogo = helper?.getView<ImageView>(R.id.item_clubLogo)

        // item must be non-null here. The activity image goes through GlideUtils, while the club
        // logo below calls Glide directly.
        GlideUtils.loadInto(mContext, item!!.activityImg, mIcon)
        // This is plain string joining, so an applyNum of 12 shows as 12/人; the amount line below
        // works the same way.
        helper?.setText(R.id.item_available_num, item.applyNum + "/人")
        helper?.setText(R.id.item_activityName, item.activityName)
        helper?.setText(R.id.item_amount, item.amount + "/人")
        helper?.setText(R.id.item_detailedAddress, item.detailedAddress)
        Glide.with(mContext).load(item.clubLogo).into(mClublogo!!)
        helper?.setText(R.id.item_name, item.clubName)
        // Only codes 2 and 5 show the badge. Any other code hides it.
        when (item.activityStatusCode) {
            // Visibility is set in every branch so that a recycled row does not keep the badge of
            // an earlier item.
            2 -> {
                helper?.setVisible(R.id.item_determine, true)
                Glide.with(mContext).load(R.mipmap.ic_registered).into(mIstgou!!)
            }
            5 -> {
                helper?.setVisible(R.id.item_determine, true)
                Glide.with(mContext).load(R.mipmap.ic_finished).into(mIstgou!!)
            }
            else -> {
                helper?.setVisible(R.id.item_determine, false)
            }
        }
    }
}
