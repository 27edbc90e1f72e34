package com.zx.chatmodule.news.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.chatmodule.R
import com.zx.chatmodule.view.NotifyView
import com.zx.tidalseamodule.domin.wechat.MessageList

class NewsAdapter(layoutResId: Int, data: MutableList<MessageList>?) : BaseQuickAdapter<MessageList, BaseViewHolder?>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: MessageList?) {
        // A null holder or item throws here and at the item!! below.
        val imgs: ImageView = helper?.getView(R.id.item_icon)!!
        val badge: NotifyView = helper.getView(R.id.badge_view_with_number)
        Glide.with(mContext).load(item!!.messageAvatar).into(imgs)
        // The badge is only made visible and given text when the unread count is above zero. A
        // count of zero or less changes nothing on it.
        if (item.messageUnreadNumber > 0) {
            badge.visibility = View.VISIBLE
            badge.setText(item.messageUnreadNumber.toString())
        }
        helper.setText(R.id.item_name, item.messageTitle.toString())
        // Only "text" messages show their own text. Every other listed type shows the sender name,
        // a full-width colon and a fixed label. A type not listed sets no message text.
        when (item.message.type) {
            "text" -> helper.setText(R.id.item_message, item.message.text.toString())
            "system" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "系统消息")
            "goods" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "商品详情消息")
            "clubshop" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "俱乐部商品详情消息")
            "club" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "俱乐部消息")
            "location" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "定位消息")
            "circle" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "圈子消息")
            "square" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "广场消息")
            "image" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "图片消息")
            "video" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "视频消息")
            "voice" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "语音消息")
            "activity" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "活动消息")
            "file" -> helper.setText(R.id.item_message, item.message.createUserName + "： " + "文件消息")
        }
        // This runs for every type, listed or not.
        helper.setText(R.id.item_time, item.message.createDate.toString())
    }

}
