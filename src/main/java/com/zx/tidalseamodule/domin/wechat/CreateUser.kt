/*
 * Holds one record of text, media, sender, recipient, group, event, location and date fields as a
 * mutable value. Built with no arguments, it has -1 in every number field and null in every text
 * field.
 */
package com.zx.tidalseamodule.domin.wechat

/**
 * Being a data class, equals, hashCode, toString and copy cover every property listed here, and
 * because all are var, changing one alters the hash code.
 */
data class CreateUser(
    var id: Int= -1,
    var groupId: Int= -1,
    var type: String?= null ,
    var createUserId:Int= -1,
    var isBack:Int= -1,
    var text: String?=null,
    var mediaId: String?=null,
    var mediaName: String?=null,
    var mediaCover: String?=null,
    var width: Int= -1 ,
    var height: Int= -1 ,
    var fsize: String?=null,
    var format: String?=null,
    var duration: Int= -1 ,
    var imgUrl: String?=null ,
    var imgThumbnail: String?=null,
    var voiceUrl: String?=null ,
    var videoUrl: String?=null,
    var videoCover: String?=null,
    var createUserName: String?=null,
    var createUserAvatar: String?=null,
    var createUserGroupNickname: String?=null,
    var toUserId: Int= -1,
    var toUserName: String?=null,
    var toUserAvatar: String?=null,
    var groupName: String?=null,
    var groupAvatar: String?=null,
    var eventId: Int= -1,
    var eventTitle: String?=null,
    var quoteName: String?=null,
    var longitude: String?=null,
    var latitude: String?=null,
    var previousDate: String?=null,
    var createDate: String?=null,
)
