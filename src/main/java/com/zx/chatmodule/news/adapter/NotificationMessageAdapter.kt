/*
 * Binds one notice record per row: the avatar through Glide, the title as the name, the content in
 * the remark field, and the time.
 */
package com.zx.chatmodule.news.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.chatmodule.R
import com.zx.tidalseamodule.domin.mine.news.Record

class NotificationMessageAdapter(layoutResId: Int, data: MutableList<Record>?) : BaseQuickAdapter<Record, BaseViewHolder?>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        // The !! here and on item make a null holder or record throw rather than leave the row
        // blank.
        val imgs: ImageView = helper?.getView(R.id.item_img)!!
        Glide.with(mContext).load(item!!.avatarUrl).into(imgs)
        helper.setText(R.id.item_name, item.title.toString())
        helper.setText(R.id.item_ramks, item.content.toString())
        helper.setText(R.id.item_time, item.time.toString())
    }
}
