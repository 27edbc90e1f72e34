package com.zx.chatmodule.wechat

import android.view.View

import com.zx.tidalseamodule.TidalSeaApp

/**
 * Same behavior as WeChatInitListener9; clicks only show the in-development toast.
 */
internal val WeChatInitListener10: View.OnClickListener = object : View.OnClickListener {
    override fun onClick(v: View?) {
        TidalSeaApp.showToast("此功能开发中...")
    }
}
