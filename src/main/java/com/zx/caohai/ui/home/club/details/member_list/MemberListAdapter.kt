/*
 * Binds each Member to an item row for MemberListActivity: Glide loads its avatarUrl into
 * item_icon, and its nickName is written into item_name. Row clicks are set by the activity, not
 * here.
 */
package com.zx.caohai.ui.home.club.details.member_list

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.home.club.Member

class MemberListAdapter(layoutResId: Int, data: MutableList<Member>?) :
    BaseQuickAdapter<Member, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Member?) {
        Glide.with(mContext).load(item?.avatarUrl).into(helper?.getView<ImageView>(R.id.item_icon)!!)
        helper?.setText(R.id.item_name,item?.nickName.toString())
    }
}
