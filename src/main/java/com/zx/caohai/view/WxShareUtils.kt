/*
 * Shares a web page link to WeChat through the WeChat open SDK. shareWeb creates an API object for
 * the given appId and stops with a toast if WeChat is missing. Otherwise it wraps the URL, title,
 * description and thumbnail bitmap in a media message, picks the target scene from type, and sends
 * the request.
 */
package com.zx.caohai.view

import android.content.Context
import android.graphics.Bitmap

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.tidalseamodule.TidalSeaApp

object WxShareUtils {

    fun shareWeb(
        context: Context?,
        appId: String?,
        webUrl: String?,
        title: String?,
        content: String?,
        type: Int?,
        bitmap: Bitmap?
    ) {
        // 通过appId得到IWXAPI这个对象
        val iwxapi = WXAPIFactory.createWXAPI(context, appId)

        // This check runs before any message is built, so no request is sent when WeChat is
        // missing.
        if (!iwxapi.isWXAppInstalled) {
            TidalSeaApp.showLongToast("您还没有安装微信")
            return
        }

        // web对象
        val webpage = WXWebpageObject()
        webpage.webpageUrl = webUrl
        val msg =
            WXMediaMessage(webpage)
        msg.title = title
        msg.description = content

        //缩略图
        msg.setThumbImage(bitmap)
        val req = SendMessageToWX.Req()
        req.transaction = "webpage"
        req.message = msg //WXSceneSession  微信聊天界面     WXSceneTimeline微信朋友圈
        // type 1 sends to a chat session. Any other value, such as 2, goes to the timeline, and so
        // does a null type.
        if (type != null) {
            if (type == 1) {
                req.scene = SendMessageToWX.Req.WXSceneSession
            } else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            }
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        iwxapi.sendReq(req)
    }
}
