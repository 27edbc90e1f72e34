/*
 * Callback that hands a listener an item position and a Bitmap.
 */
package com.zx.caohai.view

import android.graphics.Bitmap

interface ShareInterface {
    fun OnItemClickListener(position:Int, mBitmap: Bitmap)
}
