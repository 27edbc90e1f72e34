/*
 * Top-level extension functions that give GroupMsg, toData, Record, CreateUser and Upload
 * get-prefixed accessors returning their properties. Accessors declared with a String return type
 * use the elvis operator, so a null property yields "". The others return the property with its
 * own declared type, unchanged.
 */
package com.zx.chatmodule.wechat

import com.zx.tidalseamodule.domin.wechat.CreateUser
import com.zx.tidalseamodule.domin.wechat.GroupMsg
import com.zx.tidalseamodule.domin.wechat.Record
import com.zx.tidalseamodule.domin.wechat.Upload
import com.zx.tidalseamodule.domin.wechat.toData

/*
 * The Java-style getters that this package calls on the Kotlin data classes of domin.wechat.
 * A missing text reads as "", the default of the ChatUserMsgDto fields they fill.
 */

fun GroupMsg.getRecords() = records

/**
 * Returns data as declared; JWebSocketClientService reads the same property directly.
 */
fun toData.getData() = data

fun toData.getDateTime() = dateTime

/**
 * The explicit String type makes the result non-null for callers, e.g. a Record whose createDate
 * is null gives "".
 */
fun Record.getCreateDate(): String = createDate ?: ""
fun Record.getCreateUserAvatar(): String = createUserAvatar ?: ""
/**
 * Id, duration and group accessors have no fallback and keep whatever type, nullable or not, the
 * property has.
 */
fun Record.getCreateUserId() = createUserId
fun Record.getDuration() = duration
fun Record.getEventId() = eventId
fun Record.getEventTitle(): String = eventTitle ?: ""
fun Record.getFsize(): String = fsize ?: ""
fun Record.getGroupId() = groupId
fun Record.getImgThumbnail(): String = imgThumbnail ?: ""
fun Record.getImgUrl(): String = imgUrl ?: ""
fun Record.getMediaName(): String = mediaName ?: ""
fun Record.getQuoteName(): String = quoteName ?: ""
fun Record.getText(): String = text ?: ""
fun Record.getToUserId() = toUserId
fun Record.getType(): String = type ?: ""
fun Record.getVideoUrl(): String = videoUrl ?: ""
fun Record.getVoiceUrl(): String = voiceUrl ?: ""

/**
 * CreateUser gets the same accessors as Record except createDate and toUserId, with the same
 * fallbacks.
 */
fun CreateUser.getCreateUserAvatar(): String = createUserAvatar ?: ""
fun CreateUser.getCreateUserId() = createUserId
fun CreateUser.getDuration() = duration
fun CreateUser.getEventId() = eventId
fun CreateUser.getEventTitle(): String = eventTitle ?: ""
fun CreateUser.getFsize(): String = fsize ?: ""
fun CreateUser.getGroupId() = groupId
fun CreateUser.getImgThumbnail(): String = imgThumbnail ?: ""
fun CreateUser.getImgUrl(): String = imgUrl ?: ""
fun CreateUser.getMediaName(): String = mediaName ?: ""
fun CreateUser.getQuoteName(): String = quoteName ?: ""
fun CreateUser.getText(): String = text ?: ""
fun CreateUser.getType(): String = type ?: ""
fun CreateUser.getVideoUrl(): String = videoUrl ?: ""
fun CreateUser.getVoiceUrl(): String = voiceUrl ?: ""

/**
 * In Upload, size and type pass through as declared, while name, suffix, url and videoTime fall
 * back to "".
 */
fun Upload.getName(): String = name ?: ""
fun Upload.getSize() = size
fun Upload.getSuffix(): String = suffix ?: ""
fun Upload.getType() = type
fun Upload.getUrl(): String = url ?: ""
fun Upload.getVideoTime(): String = videoTime ?: ""
