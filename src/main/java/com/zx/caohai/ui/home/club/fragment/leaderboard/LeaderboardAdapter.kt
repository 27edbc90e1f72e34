/*
 * Binds one ranked club Record per row: Glide loads its logo into item_icon, and its rank number,
 * club name and haiScore are written as text.
 */
package com.zx.caohai.ui.home.club.fragment.leaderboard

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.club.Record

class LeaderboardAdapter(layoutResId:Int,data: MutableList<Record>) : BaseQuickAdapter<Record, BaseViewHolder>(layoutResId,data){
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val imageView = helper?.getView<ImageView>(R.id.item_icon)
        // The !! throws if item_icon is missing from the row layout.
        Glide.with(mContext).load(item?.logo).into(imageView!!)
        helper?.setText(R.id.item_number,"${item?.number}")
        helper?.setText(R.id.item_name,"${item?.clubName}")
        helper?.setText(R.id.item_leaderboard,"${item?.haiScore}")
    }
}
