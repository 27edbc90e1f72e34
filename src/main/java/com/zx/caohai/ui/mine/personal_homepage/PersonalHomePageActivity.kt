/*
 * Shows a user's profile header and a two-column grid of their article records, either for the
 * signed-in user or for another user picked by `userId`. The injected `type` picks the path: 1
 * calls getCurrentUser and getMyArticlesByPage, and 2 calls getOtherUser and
 * getOtherArticlesByPage. The presenter answers through IsSuccess with a flag: 2 or 4 fill the
 * header for the own or other page, 3 or 5 replace the grid, and 6 confirms a follow change. The
 * follow button writes the action it sends into `status`, and flag 6 reads that field to flip the
 * button.
 */
package com.zx.caohai.ui.mine.personal_homepage

import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.fragment.adapter.MyActivityAdapter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.club.ClubData
import com.zx.tidalseamodule.domin.club.Record
import com.zx.tidalseamodule.domin.mine.personal_homepage.OtherUser
import kotlinx.android.synthetic.main.activity_personal_homepage.*

class PersonalHomePageActivity : BaseActivity<PersonalHomePagePresenter>(), BaseContract.BaseView {
    override fun getPresenter(): PersonalHomePagePresenter {
        return PersonalHomePagePresenter()
    }

    // Built in init; IsSuccess dereferences it with `!!`, so it must exist before a flag 3 or 5
    // result is handled.
    var myActivityAdapter: MyActivityAdapter? = null
    /**
     *type: 1.自己的主页 2.进入他人的主页
     * */
    @JvmField
    var userId: String? = ""

    // Filled from the Intent extra "type". With the default -1, neither branch in init or onResume
    // matches, so nothing is loaded and no refresh listener is set.
    @JvmField
    var type = -1

    // The last follow action sent: 1 means follow and 0 means unfollow. Flag 6 in IsSuccess uses
    // it to decide which button state the success stands for.
    var status = 1

    // Neither value changes anywhere, and load-more is turned off, so every request asks only for
    // page 1 with 10 items.
    var currentPage = 1
    var pageSize = 10


    override fun rootView(): Int {
        return R.layout.activity_personal_homepage
    }

    // inject must run first so that `type` and `userId` hold the Intent values before the `when`
    // reads them.
    override fun init() {
        ARouter.getInstance().inject(this)
        title_content.text="个人主页"
        title_content.setTextColor(resources.getColor(R.color.white))
        when (type) {
            1 -> {
                dialog.show()
                presenter.getCurrentUser()
                presenter.getMyArticlesByPage(currentPage, pageSize, "")
                // Pull-to-refresh repeats the same two requests. finishRefresh is called in both
                // IsSuccess and showError so the spinner stops.
                smartRefreshLayout.setOnRefreshListener {
                    dialog.show()
                    presenter.getCurrentUser()
                    presenter.getMyArticlesByPage(currentPage, pageSize, "")
                }
            }
            2 -> {
                dialog.show()
                // On a null `userId`, toString yields the text "null", and that text is what gets
                // sent.
                presenter.getOtherUser(userId.toString())
                presenter.getOtherArticlesByPage(currentPage, pageSize, userId.toString(), "")
                smartRefreshLayout.setOnRefreshListener {
                    dialog.show()
                    presenter.getOtherUser(userId.toString())
                    presenter.getOtherArticlesByPage(currentPage, pageSize, userId.toString(), "")
                }
            }
        }
        // Turned off because paging is never advanced; refresh always reloads the first page.
        smartRefreshLayout.setEnableLoadMore(false)
        //调整RecyclerView的布局
        var manager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //防止item位置互换
        manager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        details_recyclerView.setLayoutManager(manager)
        // The adapter is given the same `list` instance that IsSuccess clears and refills in
        // place. That is why a notifyDataSetChanged call is enough to redraw it.
        myActivityAdapter = MyActivityAdapter(R.layout.item_myactivity, list)
        details_recyclerView.adapter = myActivityAdapter
        // Position i indexes `list` directly, so the record's id is passed as "id", with type 1,
        // to the circle details page.
        myActivityAdapter!!.setOnItemClickListener { adapter, view, i ->
            ARouter.getInstance()
                .build("/ui/home/club/details/my_circle/MyCircleActivity")
                .withString("id", list[i].id.toString())
                .withInt("type", 1)
                .navigation()

        }
    }

    override fun initListener() {
        ic_club_edit.setOnClickListener {
            ARouter.getInstance()
                .build("/ui/mine/personal_homepage/personal_information/PersonalInformationActivity")
                .navigation()
        }
    }

    var list: MutableList<Record> = ArrayList()
    // Every flag first dismisses the dialog and stops refreshing, whichever request finished.
    override fun IsSuccess(flag: Int, result: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        when (flag) {
            //获取当前用户成功
            2 -> {
                // The cast throws if the presenter sends something other than OtherUser for flag
                // 2.
                var homeBean = result as OtherUser
                Glide.with(this).load(homeBean.avatarUrl).into(personal_img)
                personal_name.text = homeBean.nickName
                // Gender 1 loads the male icon and 2 the female one; any other value leaves the
                // icon as it was.
                when (homeBean.gender) {
                    1 -> {
                        Glide.with(this).load(R.mipmap.ic_male).into(ic_male)
                    }
                    2 -> {
                        Glide.with(this).load(R.mipmap.ic_female).into(ic_male)
                    }
                }
                detailed_Address.text = homeBean.provinces
                when (homeBean.gender) {
                    1 -> {
                        Glide.with(this).load(R.mipmap.ic_male).into(ic_male)
                    }
                    2 -> {
                        Glide.with(this).load(R.mipmap.ic_female).into(ic_male)
                    }
                }
                brief_introduction.text = "简介：${homeBean.referral}"
                personal_be_praised.setLeftTopString(homeBean.likeNum.toString())
                personal_follow.setLeftTopString(homeBean.concernNum.toString())
                personal_fans.setLeftTopString(homeBean.fensNum.toString())
                // On the own page, the follow image, its count and the chat icon are hidden.
                item_follow.visibility = View.GONE
                item_follow_number.visibility = View.GONE
                club_details_icon.visibility = View.GONE
                // These listeners are set again on each flag-2 result, replacing the earlier ones
                // with closures over the newest `homeBean`.
                my_club.setOnClickListener {
                    ARouter.getInstance()
                        .build("/ui/home/club/ClubMainActivity")
                        .withInt("lastIndex", 1)
                        .navigation()
                }
                linear_brief_introduction.setOnClickListener {
                    ARouter.getInstance()
                        .build("/ui/home/club/fragment/club/my_creation/create/club_logo/BriefintroDuctionActivity")
                        .withInt("type", 1)
                        .navigation(this)
                }
                // The own page opens the follow and fans lists with type 1 and the user's id.
                personal_follow.setOnClickListener {
                    ARouter.getInstance()
                        .build("/ui/mine/my_concerns/MyConcernsActivity")
                        .withInt("userId", homeBean.id)
                        .withInt("type", 1)
                        .navigation()
                }
                personal_fans.setOnClickListener {
                    ARouter.getInstance()
                        .build("/ui/mine/personal_homepage/fans/FanSActivity")
                        .withInt("userId", homeBean.id)
                        .withInt("queryType",1)
                        .withInt("type", 1)
                        .navigation()
                }
            }
            //获取列表数据成功
            3 -> {
                var result = result as ClubData
                // The grid is replaced, not appended, since only page 1 is ever loaded.
                list.clear()
                list.addAll(result!!.records)
                myActivityAdapter!!.notifyDataSetChanged()
            }
            //获取其它用户成功
            4 -> {
                var otherBean = result as OtherUser
                // On another user's page, the edit icon and club entry are hidden and the follow
                // button is shown.
                ic_club_edit.visibility = View.GONE
                my_follow.visibility = View.VISIBLE
                my_club.visibility = View.GONE
                Glide.with(this).load(otherBean.avatarUrl).into(personal_img)
                personal_name.text = otherBean.nickName
                when (otherBean.gender) {
                    1 -> {
                        Glide.with(this).load(R.mipmap.ic_male).into(ic_male)
                    }
                    2 -> {
                        Glide.with(this).load(R.mipmap.ic_female).into(ic_male)
                    }
                }
                detailed_Address.text = otherBean.provinces
                // This second gender switch sets the `item_follow` image: 1 gives ic_follow_view
                // and 2 gives ic_follow_gon.
                when (otherBean.gender) {
                    1 -> {
                        Glide.with(this).load(R.mipmap.ic_follow_view).into(item_follow)
                    }
                    2 -> {
                        Glide.with(this).load(R.mipmap.ic_follow_gon).into(item_follow)
                    }
                }
                brief_introduction.text = "简介：${otherBean.referral}"
                personal_be_praised.setLeftTopString(otherBean.likeNum.toString())
                personal_follow.setLeftTopString(otherBean.concernNum.toString())
                personal_fans.setLeftTopString(otherBean.fensNum.toString())
                // attentionFlag decides the button label and the action the next tap sends. Any
                // value other than 0 or 1 installs no listener on the button.
                when (otherBean.attentionFlag) {
                    //未关注，点击后关注
                    0 -> {
                        my_follow.text = "关注"
                        my_follow.setTextColor(resources.getColor(R.color.view_F6592E))
                        my_follow.setBackgroundResource(R.drawable.selected_follow_view)
                        followOnClick(1)
                    }
                    //已关注，点击后取消关注
                    1 -> {
                        my_follow.text = "已关注"
                        my_follow.setTextColor(resources.getColor(R.color.view_42D2E5))
                        my_follow.setBackgroundResource(R.drawable.selected_interst)
                        followOnClick(0)
                    }
                }
                // Opens the chat page for this user, with id, type 1 and the nickname as
                // "clubName".
                club_details_icon.setOnClickListener {
                    ARouter.getInstance()
                        .build("/chatmodule/wechat/WeChatActivity")
                        .withInt("id", otherBean.id)
                        .withInt("type", 1)
                        .withString("clubName", otherBean.nickName)
                        .navigation()
                }
                personal_be_praised.setOnClickListener {
                }
                // Another user's page passes type 2, where the own page passes 1.
                personal_follow.setOnClickListener {
                    ARouter.getInstance()
                        .build("/ui/mine/my_concerns/MyConcernsActivity")
                        .withInt("userId", otherBean.id)
                        .withInt("type", 2)
                        .navigation()
                }
                personal_fans.setOnClickListener {
                    ARouter.getInstance()
                        .build("/ui/mine/personal_homepage/fans/FanSActivity")
                        .withInt("userId", otherBean.id)
                        .withInt("queryType",1)
                        .withInt("type", 2)
                        .navigation()
                }
            }
            //获取列表数据成功
            5 -> {
                var result = result as ClubData
                list.clear()
                list.addAll(result!!.records)
                myActivityAdapter!!.notifyDataSetChanged()
            }
            //关注 取消成功
            6 -> {
                // Example: a tap on "关注" sets status to 1. On success, this branch shows "已关注" and
                // rearms the button to send 0. A failure goes to showError, and the button stays
                // as it was.
                when (status) {
                    0 -> {
                        my_follow.background = resources.getDrawable(R.drawable.selected_follow_view)
                        TidalSeaApp.showToast("取消关注成功")
                        my_follow.text = "关注"
                        my_follow.setTextColor(resources.getColor(R.color.view_F6592E))
                        followOnClick(1)
                    }
                    1 -> {
                        my_follow.background = resources.getDrawable(R.drawable.selected_interst)
                        TidalSeaApp.showToast("关注成功")
                        my_follow.text = "已关注"
                        my_follow.setTextColor(resources.getColor(R.color.view_42D2E5))
                        followOnClick(0)
                    }
                }

            }
        }
    }

    /** The follow button sends status next: 1 follows, 0 unfollows. */
    private fun followOnClick(next: Int) {
        // Each call replaces the previous listener. Only the most recent `next` is ever sent.
        my_follow.setOnClickListener {
            // Stored before the request so that flag 6 knows which action succeeded.
            this.status = next
            dialog.dismiss()
            // `userId!!.toInt()` throws if the id is null or not a number.
            presenter.getAttentionUser(this.status, userId!!.toInt())
        }
    }

    override fun complete(flag: Int) {

    }

    // On error, only the loading UI is stopped; whatever the page showed before stays in place.
    override fun showError(flag: Int, errorMsg: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
    }


    // Repeats the load from init, so the page refreshes on return from screens it opens, such as
    // the edit page, and the refresh listener is set again.
    override fun onResume() {
        super.onResume()
        when (type) {
            1 -> {
                dialog.show()
                presenter.getCurrentUser()
                presenter.getMyArticlesByPage(currentPage, pageSize, "")
                smartRefreshLayout.setOnRefreshListener {
                    dialog.show()
                    presenter.getCurrentUser()
                    presenter.getMyArticlesByPage(currentPage, pageSize, "")
                }
            }
            2 -> {
                dialog.show()
                presenter.getOtherUser(userId.toString())
                presenter.getOtherArticlesByPage(currentPage, pageSize, userId.toString(), "")
                smartRefreshLayout.setOnRefreshListener {
                    dialog.show()
                    presenter.getOtherUser(userId.toString())
                    presenter.getOtherArticlesByPage(currentPage, pageSize, userId.toString(), "")
                }
            }
        }

    }

}
