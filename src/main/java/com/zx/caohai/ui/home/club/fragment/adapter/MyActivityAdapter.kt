/*
 * Binds feed Records to cards that show the author's avatar, title, nickname, a count and a follow
 * icon chosen by isClick. With type 1 the card shows an image loaded from images. With type 2 it
 * shows a video player that uses images as its URL and loads its thumbnail from the same value.
 * Other type values change neither view, so a reused card keeps the one it last showed.
 */
package com.zx.caohai.ui.home.club.fragment.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.zx.caohai.R
import com.zx.tidalseamodule.common.view.GlideUtils
import com.zx.tidalseamodule.domin.club.Record

class MyActivityAdapter(layoutResId: Int, data: MutableList<Record>?) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Record?) {
        var item_img: ImageView? = helper?.getView(R.id.item_img)
        var item_video_player: StandardGSYVideoPlayer? = helper?.getView(R.id.item_video_player)
        var item_icon: ImageView? = helper?.getView(R.id.item_icon)
        var item_collect: ImageView? = helper?.getView(R.id.item_collect)

        Glide.with(mContext).load(item?.avatar).into(item_icon!!)
        // An isClick of 1 loads ic_follow_view; any other value loads ic_follow_gon.
        if (item!!.isClick==1){
            Glide.with(mContext).load(R.mipmap.ic_follow_view).into(item_collect!!)
        }else{
            Glide.with(mContext).load(R.mipmap.ic_follow_gon).into(item_collect!!)
        }
        helper?.setText(R.id.item_title,item.title.toString())
        helper?.setText(R.id.item_name,item.nickName.toString())
        helper?.setText(2131231328,item.collectionNum.toString())

        if(item.type==1){//图片
            GlideUtils.loadInto(mContext,item.images,item_img)
            helper!!.setVisible(R.id.item_img,true)
            helper.setGone(R.id.item_video_player,false)
        }else if (item.type==2){//视频
            helper!!.setGone(R.id.item_img,false)
            helper.setVisible(R.id.item_video_player,true)
            /*播放器相关*/
            var imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(imageView).load(item.images).into(imageView)
            item_video_player!!.thumbImageView = imageView
            val backButton = item_video_player.backButton
            backButton.visibility = View.GONE
            item_video_player!!.setAutoFullWithSize(true)
            item_video_player!!.setShowFullAnimation(true)
            // The same images value that served as the thumbnail is passed here as the video
            // source, with an empty title.
            item_video_player!!.setUp(item.images, true, "")
            // Replaces the fullscreen button's handler so that it opens the player fullscreen from
            // mContext.
            item_video_player!!.fullscreenButton.setOnClickListener {
                item_video_player!!.startWindowFullscreen(mContext, true, true)
            }
            /*播放器相关*/
        }
    }
}
