/*
 * Binds each Record to a list row: avatar, follow icon, title, name, collection count and check
 * state. Depending on type, the row shows either an image or a video player. Type 1 shows images
 * as a picture. Type 2 uses images both as the cover and as the video source. Clicks on the image
 * and on the follow icon are sent to the adapter's child-click listener.
 */
package com.zx.caohai.ui.home.club.details

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.zx.caohai.R
import com.zx.tidalseamodule.common.view.GlideUtils
import com.zx.tidalseamodule.domin.club.Record

class ClubDetailsAdapter(layoutResId: Int, data: MutableList<Record>) : BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Record?) {

        val ivImg = helper?.getView<ImageView>(R.id.item_img)
        val itemVideoPlayer = helper?.getView<StandardGSYVideoPlayer>(R.id.item_video_player)

        val ivIcon = helper?.getView<ImageView>(R.id.item_icon)
        val ivIsClick = helper?.getView<ImageView>(R.id.iv_is_click)

        // ivIcon!! and item!! throw a NullPointerException if the helper or the item is null.
        Glide.with(mContext).load(item?.avatar).into(ivIcon!!)
        // Only the value 1 gives ic_follow_view; any other value gives ic_follow_gon.
        if(item!!.isClick() == 1) {
            Glide.with(mContext).load(R.mipmap.ic_follow_view).into(ivIsClick!!)
        }else {
            Glide.with(mContext).load(R.mipmap.ic_follow_gon).into(ivIsClick!!)
        }
        // A null title becomes the text "null", because a nullable String plus "" turns null into
        // "null".
        helper?.setText(R.id.item_title,item.title+"")

        helper?.setText(R.id.item_name,item.nickName+"")

        helper?.setText(R.id.tv_collect_number, item.collectionNum.toString())

        // Rows are recycled, so each branch sets both views' visibility. A type other than 1 or 2
        // keeps whatever the previous row in this holder left.
        if (item.type == 1) {
            GlideUtils.loadInto(mContext, item.images, ivImg)
            // false sets the player to GONE.
            helper!!.setGone(R.id.item_video_player,false)
            helper.setVisible(R.id.item_img,true)
        } else if (item.type ==2) {
            helper!!.setGone(R.id.item_img,false)
            helper.setVisible(R.id.item_video_player,true)
            //增加封面
            val imageView = ImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(imageView).load(item.images).into(imageView)
            itemVideoPlayer!!.thumbImageView = imageView
            itemVideoPlayer!!.backButton.visibility = View.GONE
            //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏，注意、这时候默认旋转无效
            itemVideoPlayer!!.isAutoFullWithSize = true
            //全屏动画
            itemVideoPlayer!!.isShowFullAnimation = true
            // The true argument turns on caching while playing; the title is empty.
            itemVideoPlayer!!.setUp(item.images, true, "")

            //设置全屏按键功能
            itemVideoPlayer!!.fullscreenButton.setOnClickListener {
                itemVideoPlayer!!.startWindowFullscreen(mContext, true, true)
            }
        }
        // The check state is set on every bind so a recycled row does not keep the previous row's
        // state.
        if(item.isCheck) {
            helper!!.setChecked(R.id.item_check, true)
        }else {
            helper!!.setChecked(R.id.item_check, false)
        }

        // These ids are delivered through the adapter's item-child click listener.
        helper.addOnClickListener(R.id.item_img)
        helper.addOnClickListener(R.id.iv_is_click)
    }
}
