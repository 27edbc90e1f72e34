/*
 * Binds one reply inside a comment's nested list. It fills in the reply's avatar, name, text, date
 * and click count, and picks a follow icon from isClick. It registers three child views for
 * clicks. MyCircleAdapter's listener acts on two of them: item_linear_secondary opens the reply
 * popup, and item_linear_follow_secondary sends a like request.
 */
package com.zx.caohai.ui.home.club.details.my_circle

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.club.Reply

class MyCircleTwoAdapter constructor(layoutResId: Int, data: List<Reply>?) :
    BaseQuickAdapter<Reply, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Reply?) {
        var item_content_icon: ImageView? = helper?.getView(R.id.item_content_icon)
        var item_content_follow: ImageView? = helper?.getView(R.id.item_content_follow)
        // The icon rule matches the parent row: 1 shows ic_follow_view, and anything else shows
        // ic_follow_gon. The item!! throws on a null reply.
        if (item!!.isClick == 1){
            Glide.with(mContext).load(R.mipmap.ic_follow_view).into(item_content_follow!!)
        }else{
            Glide.with(mContext).load(R.mipmap.ic_follow_gon).into(item_content_follow!!)
        }
        Glide.with(mContext).load(item.avatar).into(item_content_icon!!)
        helper?.setText(R.id.item_content_name, item?.nickName.toString())
        helper?.setText(R.id.item_content_title, item?.content.toString())
        helper?.setText(R.id.item_content_time, item?.createDate.toString())
        helper?.setText(R.id.item_content_number, item?.clickNum.toString())
        // Tapping item_linear_two also reaches the listener, but MyCircleAdapter's when block
        // matches only the other two ids.
        helper?.addOnClickListener(R.id.item_linear_two)
        helper?.addOnClickListener(R.id.item_linear_secondary)
        helper?.addOnClickListener(R.id.item_linear_follow_secondary)

    }
}
