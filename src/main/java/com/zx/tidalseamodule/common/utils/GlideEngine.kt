/*
 * Adapts Glide to the picture-picker library's ImageEngine interface, so the picker's previews,
 * album folder covers, gifs and grid thumbnails are all loaded by Glide. One lazily created
 * instance is handed out by createGlideEngine. The two loadImage overloads that take a long-image
 * view first decode a Bitmap. They then use its width and height to choose between the zoomable
 * SubsamplingScaleImageView and the plain ImageView, and set the visibility of both. The overload
 * with a callback also shows and hides a loading indicator. Folder covers get rounded corners, and
 * folder and grid images are decoded small, with a placeholder.
 */
package com.zx.tidalseamodule.common.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.tools.MediaUtils
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.ImageViewState
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.zx.tidalseamodule.R

/**
 * The private constructor means instances come only from createGlideEngine.
 */
class GlideEngine private constructor() : ImageEngine {

    companion object {

        /**
         * The shared engine, created on the first call to createGlideEngine.
         */
        private var instance: GlideEngine? = null

        @JvmStatic
        fun createGlideEngine(): GlideEngine? {
            if (null == instance) {
                synchronized(GlideEngine::class.java) {
                    if (null == instance) {
                        instance = GlideEngine()
                    }
                }
            }
            return instance
        }
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        // trim { it <= ' ' } strips leading and trailing spaces and control characters, like
        // Java's String.trim. For example, " a.jpg\n" loads "a.jpg".
        Glide.with(context)
            .load(url.trim { it <= ' ' })
            .into(imageView)
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param longImageView 长图
     * @param callback      回调
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView,
        callback: OnImageCompleteCallback
    ) {
        // asBitmap is needed because the long-image test reads the decoded pixel width and height,
        // and the long view is fed the Bitmap through ImageSource.bitmap.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : ImageViewTarget<Bitmap>(imageView) {
                // The indicator is shown when Glide starts. It is hidden either on failure or when
                // the bitmap arrives in setResource.
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    callback?.onShowLoading()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    callback?.onHideLoading()
                }

                // A null resource only hides the indicator and leaves both views as they were.
                override fun setResource(resource: Bitmap?) {
                    callback?.onHideLoading()
                    resource?.apply {
                        // MediaUtils.isLongImg judges by the bitmap's own size. Exactly one of the
                        // two views is left visible, and the other becomes GONE.
                        val asLongImage: Boolean = MediaUtils.isLongImg(width, height)
                        longImageView.visibility = if (asLongImage) View.VISIBLE else View.GONE
                        imageView.visibility = if (asLongImage) View.GONE else View.VISIBLE
                        // Enables quick-scale, zoom and pan, with a 100 ms double-tap zoom centred
                        // on the tap. The minimum scale is centre-crop, so the image fills the
                        // view. The state of scale 0 at point (0,0) opens the image from its
                        // top-left corner rather than its middle.
                        if (asLongImage) {
                            // 加载长图
                            longImageView.setQuickScaleEnabled(true)
                            longImageView.setZoomEnabled(true)
                            longImageView.setPanEnabled(true)
                            longImageView.setDoubleTapZoomDuration(100)
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                            longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                            longImageView.setImage(
                                com.luck.picture.lib.widget.longimage.ImageSource.bitmap(this),
                                ImageViewState(0f, PointF(0f, 0f), 0)
                            )
                        } else {
                            // 普通图片
                            imageView.setImageBitmap(this)
                        }
                    }
                }

            })
    }

    /**
     * 加载图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param longImageView 长图
     */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView
    ) {
        // Makes the same long-versus-normal choice as the callback overload, but shows no loading
        // indicator. A failed load leaves both views unchanged.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(object : ImageViewTarget<Bitmap>(imageView) {
                override fun setResource(resource: Bitmap?) {
                    resource?.apply {
                        val asLongImage: Boolean = MediaUtils.isLongImg(width, height)
                        longImageView.visibility = if (asLongImage) View.VISIBLE else View.GONE
                        imageView.visibility = if (asLongImage) View.GONE else View.VISIBLE
                        if (asLongImage) {
                            // 加载长图
                            longImageView.setQuickScaleEnabled(true)
                            longImageView.setZoomEnabled(true)
                            longImageView.setPanEnabled(true)
                            longImageView.setDoubleTapZoomDuration(100)
                            longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                            longImageView.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER)
                            longImageView.setImage(
                                com.luck.picture.lib.widget.longimage.ImageSource.bitmap(this),
                                ImageViewState(0f, PointF(0f, 0f), 0)
                            )
                        } else {
                            // 普通图片
                            imageView.setImageBitmap(this)
                        }
                    }
                }

            })
    }

    /**
     * 加载相册目录封面
     *
     * @param context
     * @param url
     * @param imageView
     */
    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // override(180, 180) combined with sizeMultiplier(0.5f) asks Glide for a 90x90 decode.
        // centerCrop fills that square, and the placeholder shows until the image is ready.
        Glide.with(context)
            .asBitmap()
            .load(url)
            .apply(
                RequestOptions().placeholder(R.drawable.picture_image_placeholder)
                    .override(180, 180)
                    .centerCrop()
                    .sizeMultiplier(0.5f)
            )
            .into(object : BitmapImageViewTarget(imageView) {
                // Replaces the default bitmap handling so the cover is drawn as a
                // RoundedBitmapDrawable. cornerRadius is in raw pixels, so 8 is not scaled by
                // screen density.
                override fun setResource(resource: Bitmap?) {
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(context.resources, resource)
                    circularBitmapDrawable.cornerRadius = 8f
                    imageView.setImageDrawable(circularBitmapDrawable)
                }
            })
    }

    /**
     * 加载gif
     *
     * @param context
     * @param url
     * @param imageView
     */
    override fun loadAsGifImage(context: Context, url: String, imageView: ImageView) {
        // asGif decodes to an animated GIF drawable. The URL is trimmed the same way as in the
        // first loadImage.
        Glide.with(context)
            .asGif()
            .load(url.trim { it <= ' ' })
            .into(imageView)
    }

    /**
     * 加载网格图片
     *
     * @param context
     * @param url
     * @param imageView
     */
    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        // Grid thumbnails are decoded at 200x200, centre-cropped, with the placeholder shown until
        // loaded. Unlike folder covers, they have no size multiplier and no rounding.
        Glide.with(context)
            .load(url.trim { it <= ' ' })
            .apply(
                RequestOptions().placeholder(R.drawable.picture_image_placeholder)
                    .override(200, 200)
                    .centerCrop()
            )
            .into(imageView)
    }
}
