/*
 * Builds the 我的 tab. Each tile routes through ARouter to another screen, starts a QR scan, or
 * sends a request to MinePresenter, and IsSuccess handles the replies by flag. The loading dialog
 * is shown before each presenter request and closed at the start of IsSuccess and showError. The
 * points reload on resume and whenever the fragment is shown again, but only while MMKV holds a
 * token. The invite flow sets Constant.WXSTATIC to 2 before sharing, so WXEntryActivity forwards
 * the share result.
 */
package com.zx.caohai.ui.mine

import android.content.Intent
import android.graphics.Bitmap
import com.alibaba.android.arouter.launcher.ARouter
import com.google.zxing.integration.android.IntentIntegrator
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.dialog.InvitefriendsPopupWindow
import com.zx.caohai.view.ShareInterface
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseFragment
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.WalletScore
import kotlinx.android.synthetic.main.fragment_mine.*

/**
 * 我的: nine tiles, MineView1 to MineView9, each taking the touches inside its own shape.
 */
class MineFragment : BaseFragment<MinePresenter>(), BaseContract.BaseView {

    // Kept so the share item callback can dismiss the popup it came from. A new popup is built on
    // every flag 10 reply.
    var invitefriendsPopupWindow: InvitefriendsPopupWindow? = null

    override fun rootView(): Int = R.layout.fragment_mine

    override fun getPresenter(): MinePresenter = MinePresenter()

    override fun init() {
    }

    override fun initListener() {
        //邀请好友: the share link arrives as flag 10
        mine_view1.setOnClickListener {
            dialog.show()
            // Passes the signed-in user's MMKV id. The dialog shown above closes in IsSuccess or
            // showError.
            presenter.getSystemShare(mmkv.decodeInt("id"), 5)
        }
        //我的关注
        mine_view2.setOnClickListener {
            // Passes this user's own id from MMKV.
            ARouter.getInstance().build("/ui/mine/my_concerns/MyConcernsActivity")
                .withInt("userId", mmkv.decodeInt("id"))
                .withInt("type", 1)
                .navigation()
        }
        //潮嗨积分
        mine_view3.setOnClickListener {
            ARouter.getInstance().build("/ui/mine/chaohipoints/ChaohiPointsActivity").navigation()
        }
        //我的订单
        mine_view4.setOnClickListener {
            ARouter.getInstance().build("/ui/mine/exchange_order/ExchangeOrderActivity").navigation()
        }
        //扫一扫: the scanned code comes back in onActivityResult
        mine_view5.setOnClickListener {
            // forSupportFragment sends the scan result to this fragment's onActivityResult rather
            // than to the activity's.
            IntentIntegrator.forSupportFragment(this).initiateScan()
        }
        //我的钱包
        mine_view6.setOnClickListener {
            ARouter.getInstance().build("/ui/home/club/details/club_money/ClubMoneyActivity")
                .withInt("type", 1)
                .navigation()
        }
        //个人主页
        mine_view7.setOnClickListener {
            ARouter.getInstance().build("/ui/mine/personal_homepage/PersonalHomePageActivity")
                .withInt("type", 1)
                .navigation()
        }
        //设置
        mine_view8.setOnClickListener {
            ARouter.getInstance().build("/mine/settings/SettingsActivity").navigation()
        }
        //我的消息
        mine_view9.setOnClickListener {
            ARouter.getInstance().build("/new/newsactivity").navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // onResume does not run when a hidden fragment is shown again with show/hide, so the
        // points reload here too.
        if (!hidden) refresh()
    }

    /**
     * Reloads the points that MineView3 shows from MMKV "hiScore".
     */
    fun refresh() {
        // Without a stored token no score request is sent, and the tile keeps its last stored
        // value.
        if (mmkv.decodeString("token") != null) {
            presenter.getScore()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // parseActivityResult returns null for results that did not come from the scanner, and
        // contents is null when the scan was cancelled.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result?.contents != null) {
            dialog.show()
            // A successful binding comes back as flag 1 and shows 绑定成功.
            presenter.getBindingQRCodeToPhone(result.contents)
        }
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        when (flag) {
            1 -> MyUtils.showSingleToast("绑定成功")
            2 -> {
                // The score goes to MMKV rather than to the view. invalidate makes the tile redraw
                // and pick up the stored value.
                mmkv.encode("hiScore", (o as WalletScore).hiScore)
                mine_view3.invalidate()
            }
            10 -> {
                // Set before the popup opens, so the WeChat callback posts the share result
                // instead of ignoring it.
                Constant.WXSTATIC = 2
                invitefriendsPopupWindow = InvitefriendsPopupWindow(requireActivity(), o as String, object : ShareInterface {
                    override fun OnItemClickListener(position: Int, mBitmap: Bitmap) {
                        when (position) {
                            // Position 0 sends to a chat, 1 to the timeline, and 2 saves the image
                            // locally.
                            0 -> shareImage(mBitmap, SendMessageToWX.Req.WXSceneSession)
                            1 -> shareImage(mBitmap, SendMessageToWX.Req.WXSceneTimeline)
                            2 -> MyUtils.saveMyBitmap(requireActivity(), mBitmap)
                        }
                        // Dismissed after any position, including one that matches no branch.
                        invitefriendsPopupWindow!!.dismiss()
                    }
                })
                invitefriendsPopupWindow!!.showAtScreenBottom(mine_view1)
            }
        }
    }

    //微信分享图片: scene is WXSceneSession (好友) or WXSceneTimeline (朋友圈)
    fun shareImage(bitmap: Bitmap, scene: Int) {
        // The API object is created and registered again on each share.
        val api = WXAPIFactory.createWXAPI(activity, Constant.WX_APP_ID)
        api.registerApp(Constant.WX_APP_ID)
        val msg = WXMediaMessage(WXImageObject(bitmap))
        // The thumbnail is made from the same bitmap as the full image.
        msg.thumbData = MyUtils.bmpToByteArray(bitmap, 31)
        val req = SendMessageToWX.Req()
        // WeChat echoes transaction back in its response, so each request gets its own tag.
        req.transaction = MyUtils.buildTransaction("img")
        req.message = msg
        req.scene = scene
        api.sendReq(req)
    }

    override fun showError(flag: Int, e: Throwable?) {
        // Errors only close the dialog. No message is shown.
        dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }
}
