/*
 * Holds one chat message as a record that LitePal stores as a table row. Every field has a default
 * (-1, 0, an empty string, or SENT for sentStatus), so an instance can be built with no arguments
 * and filled in field by field.
 */
package com.zx.tidalseamodule.domin.wechat

import com.zx.wechat.util.MsgSendStatus
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

/**
 * Extending LitePalSupport gives instances LitePal's save and delete calls. The unique column
 * constraint on id stops two stored rows from sharing the same id value.
 */
data class ChatUserMsgDto(
    @Column(unique = true)
    var id: Int = -1,
    var groupId:Int=-1,
    var groupAvatar:String = "",
    var createUserAvatar:String = "",
    var groupName:String = "",
    var toUserAvatar:String = "",
    var chatuserid:Int=-1,
    var createUserName:String = "",
    var duration:String = "",
    var format:String = "",
    var fsize:Int = -1,
    var height:Int = -1,
    var imgUrl:String = "",
    var mediaId:String = "",
    var text:String = "",
    var toUserId:Int = -1,
    var type:String = "",
    var voiceUrl:String = "",
    var videoUrl:String = "",
    var avatar:String = "",
    var width:Int = -1,
    var sentTime:Long = 0,
    var sentStatus: MsgSendStatus = MsgSendStatus.SENT,
    var measgeRight:String = "",
    var measgeLeft:String = "",
    var displayName:String = "",
    var fileSize:String = "",
    var createUserGroupNickname:String = "",
    var createUserId:Int = -1,
    var eventId:Int = -1,
    var eventTitle:String = "",
    var imgThumbnail:String = "",
    var isBack: Int = -1,
    var latitude:String = "",
    var longitude:String = "",
    var mediaCover:String = "",
    var mediaName:String = "",
    var previousDate:String = "",
    var quoteName:String = "",
    var toUserName:String = "",
    var videoCover:String = "",
    var createDate:String = ""
) : LitePalSupport()
