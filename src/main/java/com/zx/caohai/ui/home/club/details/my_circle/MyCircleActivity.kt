/*
 * Shows one article's detail screen: it loads the article and its comments through ClubPresenter,
 * fills the header, media and comment list, and lets the user like, comment, reply, follow and
 * share. init injects the routed extras and then sends the first requests. Every successful
 * presenter answer comes back to IsSuccess keyed by an integer flag, which fills contentTitle,
 * list, listShare and shareurl. Click handlers read that shared state, so the share button does
 * nothing until a flag-7 response has set contentTitle. dislikeType records which like button was
 * tapped last, so the flag-15 response knows whether to refetch the article or update the counter
 * in place.
 */
package com.zx.caohai.ui.home.club.details.my_circle

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hyb.library.PreventKeyboardBlockUtil
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.youth.banner.indicator.CircleIndicator
import com.zx.caohai.R
import com.zx.caohai.dialog.SecondaryPopupWindow
import com.zx.caohai.dialog.ShareToPopupWindow
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.ui.home.club.fragment.adapter.ImageAdapter
import com.zx.caohai.view.CostInterface
import com.zx.caohai.view.CostInterfaceList
import com.zx.caohai.view.WxShareUtils
import com.zx.caohai.zhifubao.MessageWrap
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.api.Constant
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Comment
import com.zx.tidalseamodule.domin.club.Content
import com.zx.tidalseamodule.domin.club.LikeOrDislike
import com.zx.tidalseamodule.domin.club.Record

import kotlinx.android.synthetic.main.activity_my_circle.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 文章 详情
 */
class MyCircleActivity : BaseActivity<ClubPresenter>(), BaseContract.BaseView {
    /**
     * Built in init over the same list instance that IsSuccess clears and refills before notifying
     * it.
     */
    var myCircleAdapter: MyCircleAdapter? = null
    var secondaryPopupWindow: SecondaryPopupWindow? = null
    /**
     * Nothing in this file changes currentPage, so every content, share-club and comment-tree
     * request asks for page 1.
     */
    var currentPage = 1 //当前第几页
    var pageSize = 20 //第几页总条数
    @JvmField
    var id: String? = null

    //判断分享类型1（官方）2（社团）
    @JvmField
    var type = -1

    //点赞类型：1 评论点赞，3 文章点赞
    var dislikeType = -1

    /**
     * Null until the first flag-7 response; the share click returns early while it is null.
     */
    var contentTitle: Content? = null
    /**
     * Set only by a flag-25 response; until then share targets 2 and 3 show a toast instead of
     * sharing.
     */
    var shareurl: String? = null //分享链接
    override fun getPresenter(): ClubPresenter {
        return ClubPresenter()
    }

    override fun rootView(): Int {
        return R.layout.activity_my_circle
    }

    override fun init() {
        // Must run before getContent, because both requests below read the injected id.
        ARouter.getInstance().inject(this)
        presenter!!.getContent(currentPage, id.toString(), pageSize)
        presenter!!.getShareTotClubByTop(currentPage, pageSize, 3)
        // Paging is off; a pull-to-refresh repeats the same two first-page requests, and IsSuccess
        // or showError ends the refresh animation.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener(OnRefreshListener { presenter!!.getContent(currentPage, id.toString(), pageSize)
            presenter!!.getShareTotClubByTop(currentPage, pageSize, 3)
        })
        // The adapter receives the list reference itself, so later clear and addAll calls show up
        // after notifyDataSetChanged without a new adapter.
        myCircleAdapter = MyCircleAdapter(R.layout.itme_my_circle, list, presenter, this@MyCircleActivity, dialog)
        recyclerView.layoutManager = LinearLayoutManager(this@MyCircleActivity)
        recyclerView.adapter = myCircleAdapter
        // position indexes list; item_linear opens the reply popup and item_linear_follow likes
        // that comment.
        myCircleAdapter!!.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.item_linear -> {
                    // A new popup per tap, so the reply goes to the tapped comment.
                    secondaryPopupWindow = SecondaryPopupWindow(this@MyCircleActivity, list[position].nickName.toString(), object : CostInterface {
                        override fun OnItemClickListener(index: Int, string: String) {
                            // Only index 0 sends the reply; other indices leave the popup open.
                            if (index == 0) {
                                val map2: MutableMap<String, Any> = HashMap()
                                map2["content"] = string
                                map2["contentId"] = id.toString()
                                // Setting parentId and targetUserId from the tapped comment makes
                                // this a reply, unlike the top-level comment sent with parentId 0
                                // and an empty targetUserId.
                                map2["parentId"] = list[position].id
                                map2["targetUserId"] = list[position].userId
                                presenter!!.getPublishComment(map2)
                                secondaryPopupWindow!!.dismiss()
                            }
                        }
                    })
                    secondaryPopupWindow!!.showAtScreenBottom(recyclerView)
                }
                R.id.item_linear_follow -> {
                    // Second argument 2 is used for comment likes and 1 for the article;
                    // dislikeType 1 makes the flag-15 response refetch the article.
                    presenter!!.getLikeOrDislike(list[position].id.toString(), 2)
                    dislikeType = 1
                }
                else -> {
                }
            }
        })
    }

    var list: MutableList<Comment> = ArrayList()
    var shareToPopupWindow: ShareToPopupWindow? = null
    override fun initListener() {
        my_circle_right.setOnClickListener {
            if (contentTitle == null) return@setOnClickListener
            // Sets the shared static Constant.WXSTATIC to 2 on every tap, before any share target
            // is chosen.
            Constant.WXSTATIC = 2
            //去除标签
            val content = Html.fromHtml(contentTitle!!.content.toString())
            // type 1 requests the link with 1 and type 2 with 0; any other type sends no request,
            // and shareurl stays as it was. id!!.toInt() throws if id is missing or not numeric.
            when (type) {
                1 -> {
                    this.dialog.show()
                    presenter!!.getSystemShare(id!!.toInt(), 1)
                }
                2 -> {
                    this.dialog.show()
                    presenter!!.getSystemShare(id!!.toInt(), 0)
                }
            }
            // The popup and its listener are built on the first tap and then reused; Update() runs
            // before each display.
            if (shareToPopupWindow == null) {
                shareToPopupWindow = ShareToPopupWindow(this@MyCircleActivity, listShare, object : CostInterfaceList {
                    override fun OnItemClickListener(position: Int, index: Int, mData: Record) {
                        // Target 0 routes to the club chat screen, 1 opens the concerns page, and
                        // 2 and 3 share the web link with final arguments 1 and 2.
                        when (position) {
                            // Both routes send the same extras except typeStatic, which mirrors
                            // this screen's type.
                            0 -> when (type) {
                                1 -> ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                                        .withInt("id", mData.clubId!!.toInt()).withInt("type", 2)
                                        .withInt("sharetype", 1)
                                        .withInt("typeStatic", 1)
                                        .withInt("eventId", id!!.toInt())
                                        .withString("clubLogo", mData.logo)
                                        .withString("title", contentTitle!!.title)
                                        .withString("quoteName", contentTitle!!.nickName)
                                        .withString("img", contentTitle!!.images)
                                        .withString("clubName", mData.clubName)
                                        .withString("content", content.toString())
                                        .navigation()
                                2 -> ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                                        .withInt("id", mData.clubId!!.toInt())
                                        .withInt("type", 2)
                                        .withInt("sharetype", 1)
                                        .withInt("typeStatic", 2)
                                        .withInt("eventId", id!!.toInt())
                                        .withString("clubLogo", mData.logo)
                                        .withString("title", contentTitle!!.title)
                                        .withString("quoteName", contentTitle!!.nickName)
                                        .withString("img", contentTitle!!.images)
                                        .withString("clubName", mData.clubName)
                                        .withString("content", content.toString())
                                        .navigation()
                            }
                            1 -> ARouter.getInstance().build("/ui/mine/my_concerns/MyConcernsActivity").withInt("page", 1).navigation()
                            2 -> if (shareurl == null) TidalSeaApp.showToast("分享链接获取中，请稍后再试") else {
                                //转换
                                val bitmap = MyUtils.stringToBitmap(contentTitle!!.images)
                                WxShareUtils.shareWeb(this@MyCircleActivity, Constant.WX_APP_ID, shareurl.toString(), contentTitle!!.title, my_circle_content.text.toString(), 1, bitmap)
                            }
                            3 -> if (shareurl == null) TidalSeaApp.showToast("分享链接获取中，请稍后再试") else {
                                //转换
                                val bitmap = MyUtils.stringToBitmap(contentTitle!!.images)
                                WxShareUtils.shareWeb(this@MyCircleActivity, Constant.WX_APP_ID, shareurl.toString(), contentTitle!!.title, my_circle_content.text.toString(), 2, bitmap)
                            }
                        }
                        // Runs for every target, including the toast cases, so the popup always
                        // closes after a choice.
                        shareToPopupWindow!!.dismiss()
                    }

                })
            }
            shareToPopupWindow!!.Update()
            shareToPopupWindow!!.showAtScreenBottom(my_circle_right)
        }
        // A flag-7 response with sourceId 2 replaces this listener with one that calls
        // getAttentionClub.
        my_circle_checkbox.setOnClickListener { //关注
            presenter!!.getLikeOrDislike(id.toString(), 1)
        }

        my_follow_linear.setOnClickListener {
            //点赞
            presenter!!.getLikeOrDislike(id.toString(), 1)
            // dislikeType 3 makes the flag-15 response update the counter and icon from the
            // response instead of refetching.
            dislikeType = 3
        }
        // Only IME_ACTION_SEND is consumed; other actions return false so default editor handling
        // goes on.
        my_circle_editext.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Trimming drops every character up to the space code, so input made only of
                // whitespace becomes empty and gets the toast.
                val value = my_circle_editext.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(value)) {
                    TidalSeaApp.showToast("说点什么....")
                } else {
                    val map2: MutableMap<String, Any> = HashMap()
                    map2["content"] = value
                    map2["contentId"] = id.toString()
                    map2["parentId"] = 0
                    map2["targetUserId"] = ""
                    presenter!!.getPublishComment(map2)
                    // The field is cleared as soon as the request is sent, before any response
                    // arrives.
                    my_circle_editext.setText("")
                }
                return@OnEditorActionListener true
            }
            false
        })
        my_scomment_linear.setOnClickListener {
            dialog.show()
            // The flag-18 response replaces the whole comment list with the single Comment it
            // returns.
            presenter!!.getTreeCommentByPage(currentPage, pageSize, id!!.toInt())
        }
    }

    var listShare: MutableList<Record> = ArrayList()

    
    override fun IsSuccess(flag: Int, `object`: Any?) {
        // Runs before the dispatch, so the dialog closes and the refresh ends for every flag,
        // known or not.
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        when (flag) {
            7 -> {
                contentTitle = `object` as Content
                //点赞和收藏条数
                my_circle_follow_number.text = contentTitle!!.clickNum.toString()
                // A clubId of -1 selects the second layout: the header shows nickName, one image
                // goes into club_activity, the banner and address row are hidden, and follow
                // targets userId instead of clubId.
                if (contentTitle!!.clubId != -1) {
                    if (contentTitle != null) {
                        Glide.with(this@MyCircleActivity)
                                .load(contentTitle!!.clubLogo)
                                .into(my_circle_avatar)
                        my_circle_nickName.text = contentTitle!!.clubName.toString()
                        // sourceId 1 hides the follow checkbox; 2 shows it, checked from
                        // isAttention, and a tap sends the opposite action (1 when not followed, 0
                        // when followed).
                        when (contentTitle!!.sourceId) {
                            1 -> my_circle_checkbox.visibility = View.GONE
                            2 -> {
                                my_circle_checkbox.visibility = View.VISIBLE
                                when (contentTitle!!.isAttention) {
                                    0 -> {
                                        my_circle_checkbox.isChecked = false
                                        my_circle_checkbox.setOnClickListener {
                                            dialog.show()
                                            presenter!!.getAttentionClub(contentTitle!!.clubId.toString(), 1)
                                        }
                                    }
                                    1 -> {
                                        my_circle_checkbox.isChecked = true
                                        my_circle_checkbox.setOnClickListener {
                                            dialog.show()
                                            presenter!!.getAttentionClub(contentTitle!!.clubId.toString(), 0)
                                        }
                                    }
                                }
                            }
                        }
                        // Content type 1 shows an image banner built from the images string; type
                        // 2 shows the video player and uses that string as the video URL.
                        when (contentTitle!!.type) {
                            1 -> {
                                GlideImage(contentTitle!!.images.toString())
                                my_circle_banner.visibility = View.VISIBLE
                                my_circle_video_player.visibility = View.GONE
                            }
                            2 -> {
                                my_circle_banner.visibility = View.GONE
                                my_circle_video_player.visibility = View.VISIBLE
                                GlideVideo(contentTitle!!.images.toString())
                            }
                        }
                        my_circle_title.text = contentTitle!!.title.toString()
                        my_circle_content.text = contentTitle!!.content.toString()
                        my_circle_address.text = contentTitle!!.address.toString()
                        my_circle_createDate.text = contentTitle!!.createDate.toString()
                        Glide.with(this@MyCircleActivity)
                                .load(contentTitle!!.avatar)
                                .into(my_circle_logo)
                        my_circle_name.text = contentTitle!!.nickName.toString()
                        // The count comes from the size of the comments list; the commentNum field
                        // is shown separately below.
                        my_circle_comment.text = "共" + contentTitle!!.comments.size + "条评论"
                    }
                } else {
                    if (contentTitle != null) {
                        Glide.with(this@MyCircleActivity)
                                .load(contentTitle!!.clubLogo)
                                .into(my_circle_avatar)
                        my_circle_nickName.text = contentTitle!!.nickName.toString()
                        club_activity.visibility = View.VISIBLE
                        my_circle_banner.visibility = View.GONE
                        linear_addresss.visibility = View.GONE
                        Glide.with(this@MyCircleActivity)
                                .load(contentTitle!!.images)
                                .into(club_activity)

                        when (contentTitle!!.sourceId) {
                            1 -> my_circle_checkbox.visibility = View.GONE
                            2 -> {
                                my_circle_checkbox.visibility = View.VISIBLE
                                when (contentTitle!!.isAttention) {
                                    0 -> {
                                        my_circle_checkbox.isChecked = false
                                        my_circle_checkbox.setOnClickListener {
                                            dialog.show()
                                            presenter!!.getAttentionClub(contentTitle!!.userId.toString(), 1)
                                        }
                                    }
                                    1 -> {
                                        my_circle_checkbox.isChecked = true
                                        my_circle_checkbox.setOnClickListener {
                                            dialog.show()
                                            presenter!!.getAttentionClub(contentTitle!!.userId.toString(), 0)
                                        }
                                    }
                                }
                            }
                        }
                        my_circle_title.text = contentTitle!!.title.toString()
                        my_circle_content.text = contentTitle!!.content.toString()
                        my_circle_address.text = contentTitle!!.address.toString()
                        my_circle_createDate.text = contentTitle!!.createDate.toString()
                        Glide.with(this@MyCircleActivity)
                                .load(contentTitle!!.avatar)
                                .into(my_circle_logo)
                        my_circle_name.text = contentTitle!!.nickName.toString()
                        my_circle_comment.text = "共" + contentTitle!!.comments.size + "条评论"
                    }
                    // In this branch the raw text set above is replaced by its HTML rendering.
                    my_circle_content.text = Html.fromHtml(contentTitle!!.content.toString())
                }
                // The list is replaced, not appended, so each refetch shows exactly the comments
                // of this response.
                list.clear()
                list.addAll(contentTitle!!.comments)
                myCircleAdapter!!.notifyDataSetChanged()
                // isClick 0 shows the unliked icon and 1 the liked one; other values keep the
                // current image.
                when (contentTitle!!.isClick) {
                    0 -> Glide.with(this@MyCircleActivity).load(R.mipmap.ic_follow_gon).into(my_circle_follow)
                    1 -> Glide.with(this@MyCircleActivity).load(R.mipmap.ic_follow_view).into(my_circle_follow)
                }
                // The counter beside the like icon shows clickNum, the same value a like tap shows.
                my_circle_follow_number.text = contentTitle!!.clickNum.toString()
                my_circle_comment_number.text = contentTitle!!.commentNum.toString()
            }
            18 -> {
                val comment = `object` as Comment
                list.clear()
                list.add(comment)
                myCircleAdapter!!.notifyDataSetChanged()
            }
            // Flags 16 and 11 carry no data used here; both refetch the article so counts and
            // comments refresh.
            16 -> presenter!!.getContent(currentPage, id.toString(), pageSize)
            11 -> presenter!!.getContent(currentPage, id.toString(), pageSize)
            15 -> {
                val dislike = `object` as LikeOrDislike
                // Comment likes (1) and the untouched state (-1) refetch; an article like (3) uses
                // clickNum and status from the response directly.
                when (dislikeType) {
                    1 -> presenter!!.getContent(currentPage, id.toString(), pageSize)
                    3 -> {
                        my_circle_follow_number.text = dislike.clickNum.toString()
                        when (dislike.status) {
                            0 -> Glide.with(this@MyCircleActivity).load(R.mipmap.ic_follow_gon).into(my_circle_follow)
                            1 -> Glide.with(this@MyCircleActivity).load(R.mipmap.ic_follow_view).into(my_circle_follow)
                        }
                    }
                    else -> presenter!!.getContent(currentPage, id.toString(), pageSize)
                }
            }
            25 -> {// 分享链接
                shareurl = `object` as String
            }
            -1 -> {
                // listShare is the same list the share popup was built with, so records loaded
                // here feed its next display.
                val data = `object` as ClubData
                listShare.clear()
                listShare.addAll(data.records)
            }
        }
    }


    /**
     * Only clears the loading UI; no state is reset and the flag is ignored.
     */
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
    }

    override fun complete(flag: Int) {}

    /**
     * Runs on every flag-7 response with content type 1, so each load installs a new adapter; the
     * lifecycle observer ties the banner to this activity.
     */
    fun GlideImage(friendList: String) {
        my_circle_banner.addBannerLifecycleObserver(this) //添加生命周期观察者
                .setAdapter(object : ImageAdapter(MyUtils.stringToList(friendList), this@MyCircleActivity) {

                })
                .indicator = CircleIndicator(this@MyCircleActivity)
    }

    fun GlideVideo(url: String) {
        // The same URL feeds both the Glide thumbnail and the player source.
        val imageView = ImageView(this@MyCircleActivity)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        Glide.with(imageView).load(url).into(imageView)
        my_circle_video_player.setThumbImageView(imageView)
        my_circle_video_player.backButton.visibility = View.GONE
        my_circle_video_player.setAutoFullWithSize(true)
        my_circle_video_player.setShowFullAnimation(true)
        // The empty string is the title passed to the player.
        my_circle_video_player.setUp(url, true, "")
        //设置全屏按键功能
        my_circle_video_player.fullscreenButton.setOnClickListener { my_circle_video_player.startWindowFullscreen(this@MyCircleActivity, true, true) }
    }

    /**
     * Pauses the video and unregisters the keyboard helper; onResume reverses both steps.
     */
    override fun onPause() {
        super.onPause()
        my_circle_video_player.onVideoPause()
        PreventKeyboardBlockUtil.getInstance(this).unRegister()
    }

    override fun onResume() {
        super.onResume()
        my_circle_video_player.onVideoResume()
        // Registration is redone on every resume, with the comment field as the view to keep above
        // the keyboard.
        PreventKeyboardBlockUtil.getInstance(this).setBtnView(my_circle_editext).register()
    }

    /**
     * Being sticky, the most recent MessageWrap posted is delivered as soon as onStart registers
     * the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun MessageWrapEventBus(message: MessageWrap) {
        val number = message.number
    }

    override fun onStart() {
        super.onStart()
        // onStart runs each time the activity returns to view, and EventBus throws when a
        // subscriber is registered twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Clears every sticky event held by the default bus, not only MessageWrap, before
        // unregistering.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().removeAllStickyEvents()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        // Releases all GSY players after the activity's own teardown.
        GSYVideoManager.releaseAllVideos()
    }
}
