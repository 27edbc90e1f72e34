/*
 * Binds each Record to an item row. Glide loads its avatarUrl into item_icon, and its nickName is
 * written into item_name.
 */
package com.zx.caohai.ui.home.club.details.attention_num_list

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.club.Record

class AttentionNumAdapter(layoutResId: Int, data: List<Record>) : BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data){
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        // The !! below throws if the holder or the item_icon view is absent.
        val imageView: ImageView? = helper?.getView(R.id.item_icon)
        Glide.with(mContext)
            .load(item?.avatarUrl)
            .into(imageView!!)
        // A null nickName shows as the text "null" because of the string template.
        helper?.setText(R.id.item_name,"${item?.nickName}")
    }
}
