/*
 * Shows a chat conversation as a multi-layout list on top of BaseQuickAdapter. The init block
 * picks a row type from each message's type string and its measgeRight side, and binds each type
 * number to one item layout. For each row, convert then runs setContent to fill avatar, time and
 * type-specific views, setStatus to toggle the sending and failure indicators, and setOnClick to
 * register child clicks, in that order. All rows share the companion's type numbers and layout ids
 * and the one dateformat instance.
 */
package com.zx.chatmodule.wechat

import android.content.Context
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.zx.chatmodule.R
import com.zx.tidalseamodule.domin.wechat.ChatUserMsgDto
import com.zx.wechat.util.MsgSendStatus
import java.text.SimpleDateFormat

/**
 * desc: 聊天页面
 */

class WeChatAdapter(context:Context, data: List<ChatUserMsgDto>):
    BaseQuickAdapter<ChatUserMsgDto, BaseViewHolder>(data) {
    /**
     * The delegate has to be assigned before the registerItemType chain below, because that chain
     * is called on the same multiTypeDelegate instance.
     */
    init {
        multiTypeDelegate = object : MultiTypeDelegate<ChatUserMsgDto>() {
            override fun getItemType(entity: ChatUserMsgDto): Int {
                // Only an exact match with RIGHT selects a send layout. Any other value, including
                // null, selects the receive layout of the same kind.
                val measgeRight = (entity.measgeRight==WeChatActivity.commom.RIGHT)

                // A null type becomes the string "null" through toString(), matches no branch and
                // ends at 0, the join-chat row.
                if("system"==entity.type.toString()){
                    return TYPE_JOIN_CHAT
                }else if("text"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_TEXT else TYPE_RECEIVE_TEXT
                }else if("image"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_IMAGE else TYPE_RECEIVE_IMAGE
                }else if("video"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_VIDEO else TYPE_RECEIVE_VIDEO
                }else if("file"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_FILE else TYPE_RECEIVE_FILE
                }else if("voice"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_AUDIO else TYPE_RECEIVE_AUDIO
                }else if("location"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_LOCATION else TYPE_RECEIVE_LOCATION
                }else if("activity"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_ACTIVITY else TYPE_RECEIVE_ACTIVITY
                }else if("circle"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_CIRCLE else TYPE_RECEIVE_CIRCLE
                }else if("square"==entity.type.toString()){
                    // Square uses 13/14 although it is tested after activity (15/16) and circle
                    // (17/18).
                    return if (measgeRight) TYPE_SEND_SQUARE else TYPE_RECEIVE_SQUARE
                }else if("club"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_CLUB else TYPE_RECEIVE_CLUB
                }else if("goods"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_GOODS else TYPE_RECEIVE_GOODS
                }else if("clubshop"==entity.type.toString()){
                    return if (measgeRight) TYPE_SEND_CLUBSHOP else TYPE_RECEIVE_CLUBSHOP
                }else{
                    // Any type not listed above falls back to the join-chat layout, which
                    // setContent leaves unbound.
                    return TYPE_JOIN_CHAT
                }

            }
        }

        (multiTypeDelegate
            .registerItemType(TYPE_JOIN_CHAT, JOIN_CHAT)
            .registerItemType(TYPE_SEND_TEXT, SEND_TEXT)//消息发送--文本消息
            .registerItemType(TYPE_RECEIVE_TEXT, RECEIVE_TEXT)//消息接收--文本消息
            .registerItemType(TYPE_SEND_IMAGE, SEND_IMAGE)//消息发送--图片
            .registerItemType(TYPE_RECEIVE_IMAGE, RECEIVE_IMAGE)//消息接收--图片
            .registerItemType(TYPE_SEND_VIDEO, SEND_VIDEO)//消息发送--视频
            .registerItemType(TYPE_RECEIVE_VIDEO, RECEIVE_VIDEO)//消息接收--视频
            .registerItemType(TYPE_SEND_FILE, SEND_FILE)//消息发送--文件
            .registerItemType(TYPE_RECEIVE_FILE, RECEIVE_FILE)//消息接收--文件
            .registerItemType(TYPE_SEND_AUDIO, SEND_AUDIO)//消息发送--语音
            .registerItemType(TYPE_RECEIVE_AUDIO, RECEIVE_AUDIO)//消息接收--语音
            .registerItemType(TYPE_SEND_LOCATION, SEND_LOCATION)//消息发送--地址
            .registerItemType(TYPE_RECEIVE_LOCATION, RECEIVE_LOCATION)//消息接收--地址
            .registerItemType(TYPE_SEND_SQUARE,SEND_SQUARE)//消息发送--广场分享
            .registerItemType(TYPE_RECEIVE_SQUARE,RECEIVE_SQUARE)//消息接收--广场分享
            .registerItemType(TYPE_SEND_ACTIVITY,SEND_ACTIVITY)//消息发送--活动详情分享
            .registerItemType(TYPE_RECEIVE_ACTIVITY,RECEIVE_ACTIVITY)//消息接收--活动详情分享
            .registerItemType(TYPE_SEND_CIRCLE,SEND_CIRCLE)//消息发送--朋友圈分享
            .registerItemType(TYPE_RECEIVE_CIRCLE,RECEIVE_CIRCLE)//消息接收--朋友圈分享
            .registerItemType(TYPE_SEND_CLUB,SEND_ClUB)//消息发送--俱乐部分享
            .registerItemType(TYPE_RECEIVE_CLUB,RECEIVE_ClUB)//消息接收--俱乐部分享
            .registerItemType(TYPE_SEND_GOODS,SEND_GOODS)//消息发送--秀场分享
            .registerItemType(TYPE_RECEIVE_GOODS,RECEIVE_GOODS)//消息接收--秀场分享
            .registerItemType(TYPE_SEND_CLUBSHOP,SEND_CLUBSHOP)//消息发送--俱乐部详情分享
            .registerItemType(TYPE_RECEIVE_CLUBSHOP,RECEIVE_CLUBSHOP)//消息接收--俱乐部详情分享

                )

    }

    /**
     * The three steps are independent and each one reads only the views that it looks up itself.
     * setContent can return early for empty text rows, and setStatus and setOnClick still run for
     * those rows.
     */
    override fun convert(helper: BaseViewHolder?, item: ChatUserMsgDto?) {

        setContent(helper, item)
        setStatus(helper, item)
        setOnClick(helper, item)

    }

    /**
     * Dispatches on the same type strings as getItemType, so each branch only looks up view ids
     * that exist in the layout chosen for that type. A null item has a null type and falls to the
     * empty else branch. headerImg and itemVideoPlayer are looked up before the when, for every
     * row type.
     */
    private fun setContent(helper: BaseViewHolder?, item: ChatUserMsgDto?) {
        val headerImg = helper?.getView<ImageView>(R.id.chat_item_header)
        val itemVideoPlayer = helper?.getView<StandardGSYVideoPlayer>(R.id.item_video_player)

        when (item?.type) {
            "system"  -> {
                helper?.setText(R.id.item_join_chat, item?.let { item.text })
            }
            "text" -> {
                // A text row with null or empty text returns here, before avatar, time or text are
                // set. On a recycled row those views keep what the previous message put there.
                if(item?.text==null || item!!.text == ""){
                    return
                }

                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                // SimpleDateFormat.format(Object) accepts a Date or a Number of epoch
                // milliseconds. For example, 1:05:09 pm local time prints as 13:05:09. A null
                // sentTime makes format throw IllegalArgumentException, so every non-system row
                // needs one.
                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))
                helper?.setText(R.id.chat_item_content_text, item?.let { item.text })
            }
            "image"  ->  {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))
                val bivPic = helper?.getView<ImageView>(R.id.bivPic)
                Glide.with(mContext).load(item?.let { item.imgUrl }).into(bivPic!!)

            }
            "voice"  ->   {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))
                // The left side of + is nullable, so Kotlin's String?.plus applies. A duration of
                // 12 shows 12'' and a null duration shows null''.
                helper?.setText(R.id.tvDuration, item?.let { item.duration } + "''")

            }
            "video" -> {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))

                // A new ImageView is built on every bind to serve as the player's thumbnail. Glide
                // loads a frame from videoUrl into it, and the request is tied to that view
                // through Glide.with(imageView).
                val imageView = ImageView(mContext)

                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(imageView).load(item?.videoUrl).into(imageView)
                itemVideoPlayer!!.setThumbImageView(imageView)

                itemVideoPlayer?.backButton?.visibility = View.GONE

                // These settings are applied again on each bind, because a recycled player may
                // have been set up for a different message.
                itemVideoPlayer?.setAutoFullWithSize(true)
                //全屏动画
                itemVideoPlayer?.setShowFullAnimation(true)
                // Passes the video url with caching during playback turned on and an empty title.
                itemVideoPlayer?.setUp( item?.videoUrl, true, "")
                // The listener is replaced on every bind. startWindowFullscreen is called with the
                // adapter's context, so that context has to be an Activity for the fullscreen
                // window to attach.
                itemVideoPlayer?.fullscreenButton?.setOnClickListener {
                    itemVideoPlayer!!.startWindowFullscreen(mContext, false, true)
                }
            }
            "file"  ->{
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))
                helper?.setText(R.id.msg_tv_file_name, item?.let { item.displayName })
                // toString on the nullable result means a missing fileSize is shown as the text
                // null and not as a blank field.
                helper?.setText(R.id.msg_tv_file_size, item?.let { item.fileSize }.toString())
            }
            "location"  -> {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))
                // The street image shows a fixed drawable resource, while the address line comes
                // from eventTitle and the street line from text.
                val ivStreet = helper?.getView<ImageView>(R.id.item_street_img)
                if(item!!.imgUrl!=null) {
                    Glide.with(mContext).load(R.mipmap.ic_ditu).into(ivStreet!!)
                }else{
                    Glide.with(mContext).load(R.mipmap.ic_ditu).into(ivStreet!!)

                }
                // Unlike the other branches, item is non-null here after the !! above, so the let
                // calls only guard against a null field value.
                helper?.setText(R.id.item_address, item?.let { item.eventTitle })
                helper?.setText(R.id.item_street, item?.let { item.text })

            }
            "activity"  ->   {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))
                helper?.setText(R.id.item_title, item?.let { item.eventTitle })
                // Html.fromHtml renders markup in text as styled text, and a null text renders as
                // the word null. The activity, circle and square branches use this rendering,
                // while clubshop and goods set the raw string.
                helper?.setText(R.id.item_content, Html.fromHtml(item?.let { item.text }.toString()))
                val itemCircle = helper?.getView<ImageView>(R.id.item_circle)
                // Appending an empty string turns a null imgUrl into the string null, so Glide
                // always receives a String model and never null.
                Glide.with(mContext).load(item?.let { item.imgUrl } + "") .into(itemCircle!!)
                val itemCircleAvatar = helper?.getView<ImageView>(R.id.item_circle_avatar)
                Glide.with(mContext).load(item?.let { item.imgThumbnail } + "") .into(itemCircleAvatar!!)
                helper?.setText(R.id.item_circle_nickName, item?.let { item.quoteName })


            }
            "circle"  ->   {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))
                helper?.setText(R.id.item_title, item?.let { item.eventTitle })
                helper?.setText(R.id.item_content, Html.fromHtml(item?.let { item.text }.toString()))
                val itemCircle = helper?.getView<ImageView>(R.id.item_circle)
                Glide.with(mContext).load(item?.let { item.imgUrl } + "") .into(itemCircle!!)

                val itemCircleAvatar = helper?.getView<ImageView>(R.id.item_circle_avatar)
                Glide.with(mContext).load(item?.let { item.imgThumbnail } + "") .into(itemCircleAvatar!!)
                helper?.setText(R.id.item_circle_nickName, item?.let { item.quoteName })

            }
            "square"  ->     {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))
                helper?.setText(R.id.item_title, item?.let { item.eventTitle })
                helper?.setText(R.id.item_content, Html.fromHtml(item?.let { item.text }.toString()))
                val itemCircle = helper?.getView<ImageView>(R.id.item_circle)
                Glide.with(mContext).load(item?.let { item.imgUrl } + "") .into(itemCircle!!)

                val itemCircleAvatar = helper?.getView<ImageView>(R.id.item_circle_avatar)
                Glide.with(mContext).load(item?.let { item.imgThumbnail } + "") .into(itemCircleAvatar!!)
                helper?.setText(R.id.item_circle_nickName, item?.let { item.quoteName })

            }

            "club"  ->        {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))

                val item_club_img = helper?.getView<ImageView>(R.id.item_club_img)

                Glide.with(mContext).load(item?.let { item.imgUrl } + "") .into(item_club_img!!)

                helper?.setText(R.id.item_club_name, item?.let { item.eventTitle })
                // The prefix uses a full-width colon. An eventId of 42 shows as ID：42, and a null
                // id shows as ID：null.
                helper?.setText(R.id.item_club_id, "ID："+item?.let { item.eventId })

            }

            "clubshop"->              {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))

                helper?.setText(R.id.item_title, item?.let { item.eventTitle })
                helper?.setText(R.id.item_content, item?.let { item.text }.toString())

                val item_shop = helper?.getView<ImageView>(R.id.item_shop)

                Glide.with(mContext).load(item?.let { item.imgUrl } + "") .into(item_shop!!)


            }

            "goods"->              {
                Glide.with(mContext).load(item?.let { item.avatar }).into(headerImg!!)

                helper?.setText(R.id.item_tv_time, dateformat.format(item?.sentTime))

                helper?.setText(R.id.item_title, item?.let { item.eventTitle })
                helper?.setText(R.id.item_content, item?.let { item.text }.toString())

                val item_shop = helper?.getView<ImageView>(R.id.item_shop)

                Glide.with(mContext).load(item?.let { item.imgUrl } + "") .into(item_shop!!)


            }
            else -> {
            }
        }

    }

    /**
     * Toggles the progress bar and failure icon from sentStatus. The two checks are separate ifs,
     * so when a message matches both, the left rules run last and decide the result. When a
     * message matches neither, both views keep their recycled state. In every matching case,
     * sentStatus!! throws if the status is null.
     */
    private fun setStatus(helper: BaseViewHolder?, item: ChatUserMsgDto?) {
        val progressBar = helper?.getView<ProgressBar>(R.id.chat_item_progress)
        val sendError = helper?.getView<ImageView>(R.id.chat_item_fail)

        if(item?.measgeRight ==WeChatActivity.commom.RIGHT){
            // Because the subject is a non-null enum, the when must cover every MsgSendStatus
            // constant. Adding a constant to that enum therefore requires a new branch here and in
            // the left-side block.
            when (item?.sentStatus!!) {
                MsgSendStatus.SENDING -> {
                    progressBar?.visibility = View.VISIBLE
                    sendError?.visibility = View.GONE
                }
                MsgSendStatus.FAILED -> {
                    progressBar?.visibility = View.GONE
                    sendError?.visibility = View.VISIBLE
                }
                MsgSendStatus.SENT -> {
                    progressBar?.visibility = View.GONE
                    sendError?.visibility = View.GONE
                }
            }
        }
        if(item?.measgeLeft == WeChatActivity.commom.LEFT){
            // On the left side the progress bar is never shown, even while the status is SENDING.
            // The failure icon still appears on FAILED.
            when (item?.sentStatus!!) {
                MsgSendStatus.SENDING -> {
                    progressBar?.visibility = View.GONE
                    sendError?.visibility = View.GONE
                }
                MsgSendStatus.FAILED -> {
                    progressBar?.visibility = View.GONE
                    sendError?.visibility = View.VISIBLE
                }
                MsgSendStatus.SENT -> {
                    progressBar?.visibility = View.GONE
                    sendError?.visibility = View.GONE
                }
            }
        }




    }

    /**
     * Registers these child ids with BaseQuickAdapter, so clicks on them reach the adapter's
     * item-child click listener, which tells them apart by view id. Every row registers the whole
     * set, whatever its layout. A null holder throws at the first call, which makes the later safe
     * calls redundant.
     */
    private fun setOnClick(helper: BaseViewHolder?, item: ChatUserMsgDto?) {
        helper!!.addOnClickListener(R.id.relativeLayout_Audio)
        helper?.addOnClickListener(R.id.chat_item_header)
        helper?.addOnClickListener(R.id.bivPic)
        helper?.addOnClickListener(R.id.item_video_player)

        helper?.addOnClickListener(R.id.item_navigation)
        helper?.addOnClickListener(R.id.item_layout_square)
        helper?.addOnClickListener(R.id.item_layout_club)
        helper?.addOnClickListener(R.id.item_layout_activity)
        helper?.addOnClickListener(R.id.item_layout_circle)
        helper?.addOnClickListener(R.id.item_layout_shop)
        helper?.addOnClickListener(R.id.item_layout_clubshop)


    }

    /**
     * getItemType returns the TYPE_ numbers, and registerItemType binds each of them to one of
     * the layout fields.
     */
    companion object {
        /**
         * Each number must be unique, because it is the key that registerItemType binds to one
         * layout. The value 0 doubles as the fallback in getItemType.
         */
        private val TYPE_JOIN_CHAT = 0

        private val TYPE_SEND_TEXT = 1
        private val TYPE_RECEIVE_TEXT = 2

        private val TYPE_SEND_IMAGE = 3
        private val TYPE_RECEIVE_IMAGE = 4

        private val TYPE_SEND_VIDEO = 5
        private val TYPE_RECEIVE_VIDEO = 6

        private val TYPE_SEND_FILE = 7
        private val TYPE_RECEIVE_FILE = 8

        private val TYPE_SEND_AUDIO = 9
        private val TYPE_RECEIVE_AUDIO = 10
        private val TYPE_SEND_LOCATION = 11
        private val TYPE_RECEIVE_LOCATION = 12

        private val TYPE_SEND_SQUARE =13
        private val TYPE_RECEIVE_SQUARE = 14

        private val TYPE_SEND_ACTIVITY =15
        private val TYPE_RECEIVE_ACTIVITY = 16

        private val TYPE_SEND_CIRCLE =17
        private val TYPE_RECEIVE_CIRCLE = 18

        private val TYPE_SEND_CLUB =19
        private val TYPE_RECEIVE_CLUB = 20

        private val TYPE_SEND_GOODS =21
        private val TYPE_RECEIVE_GOODS = 22

        private val TYPE_SEND_CLUBSHOP =23
        private val TYPE_RECEIVE_CLUBSHOP = 24

        /**
         * These layout ids are read once, by the registration chain in init.
         */
        private var JOIN_CHAT = R.layout.item_join_chat

        private var SEND_TEXT = R.layout.item_text_send
        private var RECEIVE_TEXT = R.layout.item_text_receive

        private var SEND_IMAGE = R.layout.item_image_send
        private var RECEIVE_IMAGE = R.layout.item_image_receive

        private var SEND_VIDEO = R.layout.item_video_send
        private var RECEIVE_VIDEO = R.layout.item_video_receive

        private var SEND_FILE = R.layout.item_file_send
        private var RECEIVE_FILE = R.layout.item_file_receive

        private var RECEIVE_AUDIO = R.layout.item_audio_receive
        private var SEND_AUDIO = R.layout.item_audio_send

        private var RECEIVE_LOCATION = R.layout.item_location_receive
        private var SEND_LOCATION = R.layout.item_location_send

        private var RECEIVE_SQUARE = R.layout.item_square_receive
        private var SEND_SQUARE = R.layout.item_square_send

        private var RECEIVE_ACTIVITY = R.layout.item_activity_receive
        private var SEND_ACTIVITY = R.layout.item_activity_send

        private var RECEIVE_CIRCLE = R.layout.item_circle_receive
        private var SEND_CIRCLE = R.layout.item_circle_send
        private var RECEIVE_ClUB = R.layout.item_club_receive
        private var SEND_ClUB = R.layout.item_club_send

        private var RECEIVE_GOODS = R.layout.item_goods_receive
        private var SEND_GOODS = R.layout.item_goods_send

        private var RECEIVE_CLUBSHOP = R.layout.item_clubshop_receive
        private var SEND_CLUBSHOP = R.layout.item_clubshop_send
    }


    /**
     * A single formatter is shared by every bound row. It prints only the 24-hour time of day in
     * the default locale and time zone, with no date part, so messages from different days can
     * show the same time.
     */
    var dateformat : SimpleDateFormat = SimpleDateFormat("HH:mm:ss")
}
