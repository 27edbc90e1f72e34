package com.zx.chatmodule.wechat

import android.view.View

import com.zx.tidalseamodule.TidalSeaApp

/**
 * Placeholder listener of the chat's red-envelope button: every click only shows an
 * in-development toast.
 */
internal val RedEnvelopeButtonListener: View.OnClickListener = object : View.OnClickListener {
    override fun onClick(v: View?) {
        TidalSeaApp.showToast("此功能开发中...")
    }
}
