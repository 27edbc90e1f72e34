package com.zx.chatmodule.wechat

import android.view.View

import com.zx.tidalseamodule.TidalSeaApp

/**
 * Listener of the chat's transfer-hi-value button. Same behavior as RedEnvelopeButtonListener;
 * clicks only show the in-development toast.
 */
internal val TransferHiValueButtonListener: View.OnClickListener = object : View.OnClickListener {
    override fun onClick(v: View?) {
        TidalSeaApp.showToast("此功能开发中...")
    }
}
