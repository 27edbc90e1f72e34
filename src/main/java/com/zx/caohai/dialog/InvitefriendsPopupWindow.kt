/*
 * Shows a bottom sheet with a QR code for the share URL, and lets the user share or save an image
 * of the sheet. Construction inflates the layout, renders the QR code with the app logo bitmap and
 * wires four actions. Each share or save action snapshots the pop_linear layout into a bitmap when
 * clicked. It passes the bitmap to ShareInterface with code 0, 1 or 2, and skips the call if the
 * snapshot is null. Cancel only dismisses, and showAtScreenBottom dims the host Activity until the
 * sheet is dismissed.
 */
package com.zx.caohai.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.mmkv.MMKV
import com.zx.caohai.R
import com.zx.caohai.view.ShareInterface
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.utils.QRCodeUtil

/**
 * 邀请好友
 */
class InvitefriendsPopupWindow(private val context: Context,private var shareurl:String,private val shareInterface: ShareInterface): PopupWindow(context) {

    val mmkv = MMKV.defaultMMKV()

    init {
        init()
    }
    @SuppressLint("ClickableViewAccessibility")
    fun init() {

        val view = LayoutInflater.from(context).inflate(R.layout.pop_invitefriends_window, null)
        contentView = view//设置内容视图
        //设置弹出窗体的宽
        width = RelativeLayout.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高
        height = RelativeLayout.LayoutParams.WRAP_CONTENT
        // 设置弹出窗体可点击
        isFocusable = true
        isOutsideTouchable = true
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        setBackgroundDrawable(ColorDrawable(0))
        // 设置弹出窗体动画效果
        animationStyle = R.style.DetailAnimation

        //分享微信
        val shapeWechat: TextView =view.findViewById(R.id.shape_wechat)
        //二维码
        val shareQRCode: ImageView = view.findViewById(R.id.invi_code)
        //用于生成分享图片的布局
        val inviLinear: LinearLayout = view.findViewById(R.id.pop_linear)
        //分享朋友圈
        val shareFriendcCcle: TextView = view.findViewById(R.id.wechat_moments)
        //保存本地
        val saveLocal: TextView = view.findViewById(R.id.save_local)
        //取消
        val cancelSharing: TextView = view.findViewById(R.id.cancel_sharing)

        // Resources come from the application context; appContext must be set before this popup is
        // built, or the !! throws.
        val mContext = TidalSeaApp.appContext!!.resources
        val logo = BitmapFactory.decodeResource(mContext ,R.mipmap.app_logo)


        // The QR bitmap is built once, during construction, at a requested 200 by 200, from the
        // shareurl passed in.
        shareQRCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(shareurl, 200, 200,
        "UTF-8", "H", "2", Color.BLACK, Color.WHITE, logo, 0.2f))


        //分享微信
        shapeWechat.setOnClickListener {
            // Taking the snapshot at click time captures the layout as currently drawn, QR code
            // included. A null result skips the callback without any message.
            val bitmap = MyUtils.createBitmap(inviLinear)
            if (bitmap != null){
                shareInterface.OnItemClickListener(0,bitmap)
            }
        }

        //分享朋友圈
        shareFriendcCcle.setOnClickListener {
            // Code 1 selects the second share target; the bitmap is taken fresh, as in the other
            // actions.
            val bitmap = MyUtils.createBitmap(inviLinear)
            if (bitmap != null){
                shareInterface.OnItemClickListener(1,bitmap)
            }
        }

        //保存本地
        saveLocal.setOnClickListener {
            // Code 2 asks the listener to save; the popup stays open afterwards.
            val bitmap = MyUtils.createBitmap(inviLinear)
            if (bitmap != null){
                shareInterface.OnItemClickListener(2,bitmap)
            }
        }

        //取消
        cancelSharing.setOnClickListener {
            dismiss()
        }

    }

    fun showAtScreenBottom(parent: View?) {
        showAtLocation(parent, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        popOutShadow()
    }

    private fun popOutShadow(){
        // The cast requires an Activity context, or it throws.
        val window = (context as Activity).window
        val lp = window!!.attributes
        lp?.alpha = 0.5f
        window?.attributes = lp
        // Alpha returns to 1 whether cancel, the back key or an outside touch closed the sheet.
        setOnDismissListener {
            val attributes = window.attributes
            attributes.alpha = 1f
            window.attributes = attributes
        }
    }
}
