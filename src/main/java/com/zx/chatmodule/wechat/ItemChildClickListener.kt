/*
 * Handles taps on child views inside chat message rows, choosing an action by the tapped view's
 * id. The actions are opening a profile, starting or stopping a voice clip, showing a map
 * navigation popup, or opening circle, club, event, goods and mall screens through ARouter. Each
 * branch reads the tapped message from activity.weChatAdapter at the given position, not from the
 * adapter argument. Voice playback shares state with the activity through its ivAudio field, which
 * is set when a clip starts and cleared when it is stopped or finishes. The navigation popup is
 * built once, stored on the activity and reused; its callback reads this listener's
 * navigationPosition.
 */
package com.zx.chatmodule.wechat

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.chatmodule.R
import com.zx.chatmodule.popupwindow.NavigationPopupWindow
import com.zx.caohai.view.CostInterface
import com.zx.chatmodule.view.MediaManager
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.utils.MapUtil

/**
 * 聊天列表子控件点击处理
 */
internal class ItemChildClickListener constructor(val activity: WeChatActivity):
    BaseQuickAdapter.OnItemChildClickListener {

    // 导航弹窗选择地图后所用的消息位置
    private var navigationPosition = 0

    /**
     * The !! lookups throw a NullPointerException if the activity has no adapter or the position
     * has no item. Ids not listed fall through the when and do nothing.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.chat_item_header -> {                                                       //头像点击
                // Kotlin's nullable String.equals returns false for null. So only a measgeRight of
                // exactly "LEFT" opens type 1 with no userId; any other value, null included,
                // takes the type 2 branch.
                if (activity.weChatAdapter?.getData()?.get(position)!!.measgeRight.equals("LEFT")) {
                    ARouter.getInstance()
                        .build("/ui/mine/personal_homepage/PersonalHomePageActivity")
                        .withInt("type", 1)
                        .navigation()
                } else {
                    // The userId is built with a string template, so an Int id 42 becomes "42" and
                    // a null id becomes the text "null".
                    ARouter.getInstance()
                        .build("/ui/mine/personal_homepage/PersonalHomePageActivity")
                        .withInt("type", 2)
                        .withString("userId",
                            "${activity.weChatAdapter?.getData()?.get(position)!!.createUserId}")
                        .navigation()
                }
            }
            R.id.relativeLayout_Audio -> {                                             //语音点击
                val measgeRight =
                    activity.weChatAdapter?.getItem(position)?.measgeRight
                // isSend selects between the right-facing and left-facing icon and animation
                // resources in every audio step below.
                val isSend = measgeRight.equals(WeChatActivity.commom.RIGHT)
                // A non-null ivAudio means a clip is already playing, so this tap stops playback
                // instead of starting a new one, whichever voice row was tapped.
                if (null != activity.ivAudio) {
                    // 停止播放
                    if (isSend) {
                        activity.ivAudio!!.setBackgroundResource(
                            R.mipmap.audio_animation_list_right_3)
                    } else {
                        activity.ivAudio!!.setBackgroundResource(
                            R.mipmap.audio_animation_list_left_3)
                    }
                    // ivAudio is cleared before the reset so that the next tap on a voice row
                    // takes the play branch.
                    activity.ivAudio = null
                    MediaManager.reset()
                } else {
                    // The clicked view is the voice row's container, and its ivAudio child becomes
                    // the view that the animation and the completion callback work on.
                    activity.ivAudio = view.findViewById(R.id.ivAudio)
                    // Any earlier MediaManager state is reset before the new clip is started.
                    MediaManager.reset()
                    // 播放动画
                    if (isSend) {
                        activity.ivAudio!!.setBackgroundResource(R.drawable.audio_animation_right_list)
                    } else {
                        activity.ivAudio!!.setBackgroundResource(R.drawable.audio_animation_left_list)
                    }
                    // The cast assumes the drawable set just above is an AnimationDrawable. Any
                    // other drawable type would throw a ClassCastException here.
                    val animation =
                        activity.ivAudio!!.getBackground() as AnimationDrawable
                    animation.start()

                    // 播放音频
                    MediaManager.playSound(activity,
                        activity.weChatAdapter?.data?.get(position)?.voiceUrl,
                        object : MediaPlayer.OnCompletionListener {
                            // isSend is fixed at tap time. ivAudio is cleared here, so the
                            // next tap after completion takes the play branch.
                            override fun onCompletion(mp: MediaPlayer?) {
                                // On natural completion MediaManager.release() is called, whereas
                                // a manual stop calls reset().
                                if (isSend) {
                                    activity.ivAudio!!.setBackgroundResource(
                                        R.mipmap.audio_animation_list_right_3)
                                } else {
                                    activity.ivAudio!!.setBackgroundResource(
                                        R.mipmap.audio_animation_list_left_3)
                                }
                                activity.ivAudio = null
                                MediaManager.release()
                            }
                        })
                }
            }
            R.id.bivPic -> {
                // Tapping a picture only logs the item's imgUrl at error level. No viewer is
                // opened.
                Log.e("WeChatActivity", "initContent: ${activity.weChatAdapter!!.data[position]!!.imgUrl}")
            }
            R.id.item_navigation -> {                                                     //导航点击
                // The position is kept in a field because the popup callback is created only on
                // the first navigation tap. Reading the field lets every later tap use its own row
                // rather than the first one.
                navigationPosition = position
                // The popup is created lazily, once per activity instance, and reused on later
                // taps.
                if (null == activity.navigationPopupWindow) {
                    activity.navigationPopupWindow =
                        NavigationPopupWindow(activity, object : CostInterface {
                            override fun OnItemClickListener(positions: Int, string: String) {
                                // Choice 0 opens Tencent Map, 1 opens Baidu and 2 opens Gaode.
                                // Each uses 0.0, 0.0 and null as the start, and the message's
                                // latitude, longitude and text as the destination.
                                when (positions) {
                                    0 -> {
                                        if (MapUtil.isTencentMapInstalled()) {
                                            MapUtil.openTencentMap(activity,
                                                0.0,
                                                0.0,
                                                null,
                                                activity.weChatAdapter?.data?.get(navigationPosition)!!.latitude!!.toDouble(),
                                                activity.weChatAdapter?.data?.get(navigationPosition)!!.longitude!!.toDouble(),
                                                activity.weChatAdapter?.data?.get(navigationPosition)!!.text)
                                        } else {
                                            // If the chosen map app is missing, only a toast is
                                            // shown; the popup is still dismissed below.
                                            TidalSeaApp.showToast("尚未安装腾讯地图")
                                        }
                                    }
                                    1 -> {
                                        if (MapUtil.isBaiduMapInstalled()) {
                                            MapUtil.openBaiDuNavi(activity,
                                                0.0,
                                                0.0,
                                                null,
                                                activity.weChatAdapter?.data?.get(navigationPosition)!!.latitude!!.toDouble(),
                                                activity.weChatAdapter?.data?.get(navigationPosition)!!.longitude!!.toDouble(),
                                                activity.weChatAdapter?.data?.get(navigationPosition)!!.text)
                                        } else {
                                            TidalSeaApp.showToast("尚未安装百度地图")
                                        }
                                    }
                                    2 -> {
                                        if (MapUtil.isGdMapInstalled()) {
                                            MapUtil.openGaoDeNavi(activity,
                                                0.0,
                                                0.0,
                                                null,
                                                activity.weChatAdapter?.data?.get(
                                                    navigationPosition)!!.latitude!!.toDouble(),
                                                activity.weChatAdapter?.data?.get(
                                                    navigationPosition)!!.longitude!!.toDouble(),
                                                activity.weChatAdapter?.data?.get(navigationPosition)!!.text)
                                        } else {
                                            TidalSeaApp.showToast("尚未安装高德地图")
                                        }
                                    }
                                }
                                // Every choice, including indices outside 0 to 2, ends by
                                // dismissing the popup.
                                activity.navigationPopupWindow!!.dismiss()
                            }
                        })
                }
                // The popup is shown at the screen bottom, anchored to the chat RecyclerView.
                activity.navigationPopupWindow!!.showAtScreenBottom(
                    activity.findViewById<RecyclerView>(R.id.recyclerView))
            }
            // Taps on rc_message are consumed with no action.
            R.id.rc_message -> {}
            // Square and circle items (this branch and item_layout_circle below) share one route
            // with eventId as id. They differ only in type, 2 here and 1 for circles.
            R.id.item_layout_square -> {                                            //跳转动态圈子
                ARouter.getInstance()
                    .build("/ui/home/club/details/my_circle/MyCircleActivity")
                    .withString("id", "${activity.weChatAdapter?.data?.get(position)!!.eventId}")
                    .withInt("type", 2)
                    .navigation()
            }
            R.id.item_layout_club -> {                                            //跳转俱乐部
                ARouter.getInstance().build("/ui/home/club/details/ClubDetailsActivity")
                    .withString("clubId",
                        "${activity.weChatAdapter?.data?.get(position)!!.eventId}")
                    .navigation()
            }
            R.id.item_layout_activity -> {                                        //跳转活动
                // The event screen receives eventId as the string extra activityId.
                ARouter.getInstance()
                    .build("/ui/home/club_activities/event_details/EventDetailsActivity")
                    .withString("activityId",
                        "${activity.weChatAdapter?.data?.get(position)!!.eventId}")
                    .navigation()
            }
            R.id.item_layout_circle -> {                                            //跳转圈子
                ARouter.getInstance()
                    .build("/ui/home/club/details/my_circle/MyCircleActivity")
                    .withString("id", "${activity.weChatAdapter?.data?.get(position)!!.eventId}")
                    .withInt("type", 1)
                    .navigation()
            }
            // Goods details receive eventId as an Int extra, whereas the branches above pass it as
            // a String.
            R.id.item_layout_shop -> {                                            //跳转商品详情
                ARouter.getInstance()
                    .build("/ui/shop/ShopDetailsActivity")
                    .withInt("id", activity.weChatAdapter?.data?.get(position)!!.eventId)
                    .navigation()
            }
            // clubId comes from the activity's own id, the url from the item's videoUrl.
            R.id.item_layout_clubshop -> {                                            //跳转商城
                // The mall page opens in the WebView screen with a fixed title "俱乐部商城" and type 6.
                ARouter.getInstance()
                    .build("/ui/mian/WebViewActivity")
                    .withString("clubId", "${activity.id}")
                    .withString("uri", activity.weChatAdapter?.data?.get(position)!!.videoUrl)
                    .withString("name", "俱乐部商城")
                    .withInt("type", 6)
                    .navigation()
            }
        }
    }
}
