/*
 * Declares an ARouter provider service that turns a message into prefixed text.
 */
package com.zx.tidalseamodule.common

import com.alibaba.android.arouter.facade.template.IProvider

interface ARouterServiceIProvider : IProvider {
    /**
     * 返回带前缀的消息文本
     */
    fun toast(msg: String?): String
}
