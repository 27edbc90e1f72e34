/*
 * Implements the provider by returning the message with a fixed Chinese prefix. A null message
 * appears as "null". init does nothing.
 */
package com.zx.tidalseamodule.common

import android.content.Context

class ARouterService : ARouterServiceIProvider {

    override fun init(p0: Context?) {
    }

    override fun toast(msg: String?): String {
        return "ARouter服务消息, $msg"
    }

}
