package com.zx.chatmodule.view

import android.content.Context
import android.widget.PopupWindow

/**
 * A plain popup window.
 */
class CommonPopupWindow(context: Context) : PopupWindow(context)
