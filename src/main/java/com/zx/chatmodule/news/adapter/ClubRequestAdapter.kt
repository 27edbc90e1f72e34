/*
 * Binds one club join application per row: the applicant's avatar through Glide, the name, the
 * apply date and a line built from the club name.
 */
package com.zx.chatmodule.news.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.chatmodule.R
import com.zx.tidalseamodule.domin.club.Record

class ClubRequestAdapter(layoutResId: Int, data: MutableList<Record>?) : BaseQuickAdapter<Record, BaseViewHolder?>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val imgs: ImageView = helper?.getView(R.id.item_img)!!
        Glide.with(mContext).load(item!!.avatarUrl).into(imgs)
        helper.setText(R.id.item_name, item.nickName.toString())
        helper.setText(R.id.item_time, item.applyDate.toString())
        helper.setText(R.id.item_remaks, "申请加入${item.clubName}")
        // Registering both buttons sends their taps to the adapter's item-child click listener,
        // where the activity agrees or refuses by row position.
        helper.addOnClickListener(R.id.item_refuse)
        helper.addOnClickListener(R.id.item_agree)
    }
}
