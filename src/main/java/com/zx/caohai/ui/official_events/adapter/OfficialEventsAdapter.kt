package com.zx.caohai.ui.official_events.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.club.Record

class OfficialEventsAdapter(layoutResId: Int, data: List<Record>) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {

    override
    /**
     * helper and item are later dereferenced with !!, so a null bind throws.
     */
    fun convert(helper: BaseViewHolder?, item: Record?) {
        val itemTitleIcon = helper?.getView<ImageView>(R.id.item_title_icon)
        val itemVideoPlayer = helper?.getView<StandardGSYVideoPlayer>(R.id.item_video_player)
        val itemIcon = helper?.getView<ImageView>(R.id.item_icon)
        helper?.setText(R.id.item_title_name, item!!.title)


        // Visibility is reset on every bind because rows are recycled. The title icon is shown and
        // the player hidden unless the item is type 0.
        itemTitleIcon!!.visibility = View.VISIBLE
        itemVideoPlayer!!.visibility = View.GONE

        Glide.with(mContext).load(item?.images).into(itemTitleIcon!!)

        // Type 0 shows the video player. item.images serves as both the thumbnail and the playback
        // URL.
        if (item!!.type == 0) {
            itemVideoPlayer.visibility = View.VISIBLE
            // A new thumbnail ImageView is built on each bind and handed to the player.
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(imageView).load(item.images).into(imageView)
            itemVideoPlayer.setThumbImageView(imageView)
            itemVideoPlayer.backButton.visibility = View.GONE//关闭返回键
            itemVideoPlayer.isAutoFullWithSize = true
            itemVideoPlayer.isShowFullAnimation = true//设置动画有效果
            val url = item.images
            itemVideoPlayer.setUp(url, true, "")
            itemVideoPlayer.fullscreenButton.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    itemVideoPlayer.startWindowFullscreen(mContext, true, true)
                }


            })
        }

        if (item.content != null) {
            helper?.setText(R.id.item_details_name, item.content)
            helper?.setGone(R.id.item_details_name, true)
        } else {
            helper?.setGone(R.id.item_details_name, false)
        }
        Glide.with(mContext).load(item.avatar).into(itemIcon!!)
        helper?.setText(R.id.item_name, item.nickName)
        // A commentNum of 5 shows "5评论".
        helper?.setText(R.id.item_content, "${item.commentNum}评论")
    }


}
