/*
 * Runs the score screen. On init and on every resume it shows a loading dialog and asks the
 * presenter for the wallet score and a share URL. The answers arrive in IsSuccess by flag: flag 5
 * fills the labels and the check-in button, flag 6 reloads the score, and flag 10 stores the share
 * URL. The invitation popup is built lazily from that URL, and its choices send the image to
 * WeChat through an IWXAPI registered just before each send, or save it through MyUtils. EventBus
 * registration is tied to onStart and onDestroy.
 */
package com.zx.caohai.ui.mine.chaohipoints

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.allen.library.SuperButton
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zx.caohai.R
import com.zx.caohai.dialog.InvitefriendsPopupWindow
import com.zx.caohai.ui.mine.MinePresenter
import com.zx.caohai.view.ShareInterface
import com.zx.caohai.zhifubao.MessageWrap
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.mine.WalletScore

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChaohiPointsActivity : BaseActivity<MinePresenter>(), BaseContract.BaseView {

    override fun getPresenter(): MinePresenter = MinePresenter()

    /**
     * Shows the dialog before the two requests, so whichever answer comes back first with a flag
     * other than 10 hides it again.
     */
    override fun init() {
        findViewById<TextView>(R.id.title_content).text = ""

        dialog.show()
        presenter.getWalletScore()
        presenter.getSystemShare(mmkv.decodeInt("id"), 5)

        findViewById<TextView>(R.id.title_right).visibility = View.VISIBLE
        findViewById<TextView>(R.id.title_right).text = "嗨值明细"
        findViewById<TextView>(R.id.title_right).setOnClickListener {
            ARouter.getInstance().build("/ui/mine/chaohipoints/hi_value_details/HiValueDetailsActivity")
                    .navigation()
        }

    }

    override fun initListener() {
        findViewById<TextView>(R.id.ic_about_us_white).setOnClickListener {

        }
        // Each tap shows the same popup instance anchored at this button; it is only built here
        // when an earlier flag 10 answer has left the field null.
        findViewById<SuperButton>(R.id.points_invitation).setOnClickListener {
            Constant.WXSTATIC = 2
            if (invitefriendsPopupWindow == null) {
                // The popup is built once and reused, so it keeps the share URL read at the first
                // tap until a flag 10 answer with another URL clears it.
                invitefriendsPopupWindow = InvitefriendsPopupWindow(this@ChaohiPointsActivity, shareurl.toString(), object : ShareInterface {
                    // Position 0 sends the bitmap to a WeChat chat, 1 to the timeline, and 2 saves
                    // it locally; any other position does nothing but dismiss.
                    override fun OnItemClickListener(position: Int, mBitmap: Bitmap) {
                        when (position) {
                            0 -> {
                                // regToWx runs right before the send and assigns mApi, which is
                                // why the later mApi!! has a value even on the first share.
                                regToWx(Constant.WX_APP_ID)
                                //初始化一个 WXImageObject 对象，填写图片
                                val imgObj = WXImageObject(mBitmap)

                                //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
                                val msg = WXMediaMessage()
                                msg.mediaObject = imgObj

                                //设置缩略图
                                msg.thumbData = MyUtils.bmpToByteArray(mBitmap, 31)

                                //构造一个Req
                                val req = SendMessageToWX.Req()
                                req.transaction = MyUtils.buildTransaction("img") //transaction字段用于唯一标识一个请求
                                req.message = msg
                                req.scene = SendMessageToWX.Req.WXSceneSession //表示发送给好友

                                //调用api接口，发送数据到微信
                                mApi!!.sendReq(req)
                            }
                            1 -> {

                                regToWx(Constant.WX_APP_ID)

                                //初始化一个 WXImageObject 对象，填写图片
                                val imgObj = WXImageObject(mBitmap)

                                //用 WXImageObject 对象初始化一个 WXMediaMessage 对象
                                val msg = WXMediaMessage()
                                msg.mediaObject = imgObj

                                //设置缩略图
                                msg.thumbData = MyUtils.bmpToByteArray(mBitmap, 31)

                                //构造一个Req
                                val req = SendMessageToWX.Req()
                                req.transaction = MyUtils.buildTransaction("img") //transaction字段用于唯一标识一个请求
                                req.message = msg
                                // Only the scene differs from branch 0; the image, thumbnail and
                                // transaction are built the same way.
                                req.scene = SendMessageToWX.Req.WXSceneTimeline //表示发送给朋友圈

                                //调用api接口，发送数据到微信
                                mApi!!.sendReq(req)
                            }
                            2 -> {
                                MyUtils.saveMyBitmap(this@ChaohiPointsActivity, mBitmap)
                            }
                        }
                        // Runs after every branch, so the popup closes whether the image was sent,
                        // saved or the position was unknown.
                        invitefriendsPopupWindow!!.dismiss()
                    }
                })
            }
            invitefriendsPopupWindow!!.showAtScreenBottom(findViewById<SuperButton>(R.id.points_invitation))

        }

        //创建公会
        findViewById<SuperButton>(R.id.go_creation).setOnClickListener {

            ARouter.getInstance().build("/ui/home/club/fragment/club/my_creation/create/CreateAClubActivity")
                    .navigation()
        }

        //公会活动
        findViewById<SuperButton>(R.id.view_activities).setOnClickListener {
            ARouter.getInstance().build("/ui/home/club_activities/ClubActivitiesActivity")
                    .navigation()
        }

    }

    override fun rootView(): Int = R.layout.activity_chaohipoints

    override fun IsSuccess(flag: Int, o: Any?) {
        // Every response except flag 10 dismisses the dialog, so the share URL alone does not
        // hide it.
        if (flag != 10) dialog.dismiss()
        when (flag) {
            5 -> {//获取嗨值信息
                // The cast throws if a flag 5 answer carries anything other than a WalletScore.
                val walletScore: WalletScore = o as WalletScore
                findViewById<TextView>(R.id.hi_number).text = walletScore.hiScore.toString()

                mmkv.encode("hiScore", walletScore.hiScore)
                //签到
                when (walletScore.hasCheckedIn) {
                    // A 0 wires the label to a check-in request; setOnClickListener replaces the
                    // previous handler, so only the latest answer's handler fires. Values other
                    // than 0 and 1 leave the label and handler from an earlier answer.
                    0 -> {
                        findViewById<TextView>(R.id.sign_in).text = "点击签到"
                        findViewById<TextView>(R.id.sign_in).setOnClickListener {
                            dialog.show()
                            presenter.getCheckIn()
                        }
                    }
                    1 -> {
                        findViewById<TextView>(R.id.sign_in).text = "查看签到奖励"
                        findViewById<TextView>(R.id.sign_in).setOnClickListener {
                            // count and checkedInHiScore come from the WalletScore of this answer,
                            // so a later flag 5 answer is needed for fresher values to reach the
                            // details screen.
                            ARouter.getInstance().build("/ui/mine/chaohipoints/check_in_details/CheckInDetailsActivity")
                                    .withInt("count", walletScore.count)
                                    .withInt("checkedInHiScore", walletScore.checkedInHiScore)
                                    .navigation()
                        }
                    }
                }

                findViewById<TextView>(R.id.sign_up_number).text = walletScore.inviteFriendNum.toString()
                // For example, an inviteFriendHiScore of 20 shows as "20嗨值/人"; the two lines below
                // follow the same count-then-rate pattern.
                findViewById<TextView>(R.id.hi_value_number).text = walletScore.inviteFriendHiScore.toString() + "嗨值/人"
                findViewById<TextView>(R.id.creation_number).text = walletScore.createClubNum.toString()
                findViewById<TextView>(R.id.go_creation_number).text = walletScore.createClubHiScore.toString() + "嗨值/人"
                findViewById<TextView>(R.id.club_activities_number).text = walletScore.participateActivityNum.toString()
                findViewById<TextView>(R.id.view_activities_number).text = walletScore.participateActivityHiScore.toString() + "嗨值/人"
            }
            // The dialog was just dismissed at the top of the method, so it is shown again for
            // this reload, and the flag 5 answer that follows hides it.
            6 -> {
                dialog.show()
                presenter.getWalletScore()
            }
            10 -> {
                // A popup built with another URL is dropped, so the next tap builds it anew.
                if (o != shareurl) {
                    invitefriendsPopupWindow?.dismiss()
                    invitefriendsPopupWindow = null
                }
                // The cast throws if the flag 10 answer is null or not a String. For example, a
                // stored "a" followed by "a" keeps the popup, while a following "b" drops it
                // first.
                shareurl = o as String
            }
        }
    }

    override fun showError(flag: Int, e: Throwable?) {
        // Mirrors IsSuccess: a failed flag 10 request leaves the dialog to the other request.
        if (flag != 10) dialog.dismiss()
    }

    override fun complete(flag: Int) {
    }

    /**
     * Repeats the loads from init, so coming back from the check-in or detail screens refreshes
     * the score and the share URL.
     */
    override fun onResume() {
        super.onResume()

        dialog.show()
        presenter.getWalletScore()
        presenter.getSystemShare(mmkv.decodeInt("id"), 5)
    }

    private val THUMB_SIZE = 150

    //微信——分享
    var mApi: IWXAPI? = null

    //微信分享
    internal fun regToWx(appId: String) {
        // Creates and registers a new IWXAPI on each call and overwrites the previous one in mApi.
        mApi = WXAPIFactory.createWXAPI(this, appId)
        //将应用的appId注册到微信
        mApi?.registerApp(appId)
    }

    var invitefriendsPopupWindow: InvitefriendsPopupWindow? = null

    var shareurl: String? = null

    /**
     * Because the subscription is sticky, a MessageWrap posted before onStart is delivered on the
     * main thread as soon as registration happens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun MessageWrapEventBus(message: MessageWrap) {
        message.number
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity becomes visible again, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            // This clears sticky events of every type on the default bus, not only MessageWrap,
            // while the unregister below runs whether or not the check passed.
            EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
