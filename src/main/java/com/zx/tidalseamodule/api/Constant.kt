/*
 * Holds app-wide server addresses, media-processing query suffixes, event name strings and page
 * links in one singleton. Except CLUBSHOP, every field is a var, so any caller can reassign it at
 * runtime.
 */
package com.zx.tidalseamodule.api

object Constant {
    //正式环境
    var url = System.getProperty("api.url", "https://formal.portal.example/")
    var ws = System.getProperty("api.ws", "wss://formal.portal.example/message/")

    /**
     * This suffix starts with '?', so it can be appended straight to a bare URL. os_shiping below
     * has no leading '?'.
     */
    var os_process = "?x-oss-process=image/resize,h_100"
    var os_shiping = "x-oss-process=video/snapshot,t_1000,f_jpg,w_800,h_600,m_fast"

    var LOGIN_CONFIRM = "LOGIN_CONFIRM"
    var CHANGE_PASSWORD = "CHANGE_PASSWORD"
    var INFORMATION_CHANGE = "INFORMATION_CHANGE"
    var WITHDRAW = "WITHDRAW"

    // 商铺
    const val CLUBSHOP = "https://shop.portal.example"
    var SDK_AUTH_FLAG = 0x1  //SDK支付标识

    var WX_APP_ID = "YOUR_WX_APP_ID"//微信支付appid
    var WXSTATIC = 0x1

    var USER_AGREEMENT = "https://www.portal.example/user_agreement.html" // 用户服务协议
    var PRIVCY_POLICY = "https://www.portal.example/privacy_agreement.html" // 隐私权政策
    /**
     * Ends with "userId=", so the link is completed by appending a user id.
     */
    var REGISTRATION = "https://m.portal.example/#/appRegistration?userId=" // 注册
    var RANKING = "https://www.portal.example/ranking_list.html" //榜单
    var DOWNLOAD = "https://m.portal.example/#/appDownload" //下载分发
}
