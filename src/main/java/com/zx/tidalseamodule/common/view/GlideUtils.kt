/*
 * Offers one companion helper that loads an image URL as a bitmap with Glide and shows it in an
 * ImageView, wrapping the request in a listener whose callbacks both return false.
 */
package com.zx.tidalseamodule.common.view

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

interface GlideUtils {

    companion object {
        fun loadInto(context: Context?, imageUrl: String?, imageView: ImageView?) {
            // Each nullable argument is force-unwrapped, so a null context, URL or view throws
            // NullPointerException before the request is submitted.
            Glide.with(context!!).asBitmap().load(imageUrl!!).listener(
                object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves the failure unconsumed, so Glide still applies
                        // its normal error handling to the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        resource!!.width
                        resource.height
                        return false
                    }
                }).into(imageView!!)
        }
    }
}
