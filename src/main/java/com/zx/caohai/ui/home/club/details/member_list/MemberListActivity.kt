/*
 * Shows a club's members in a swipeable list loaded through ClubPresenter, with results and errors
 * arriving in the BaseView callbacks by flag. The full list is refilled in place on each load. A
 * search copies matches into listrecord and swaps in a new adapter over it, so row handlers read
 * whichever list the adapter holds. Deletes remove the row locally before the request, and a
 * failed delete reloads the page.
 */
package com.zx.caohai.ui.home.club.details.member_list

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.zx.caohai.R
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.tidalseamodule.TidalSeaApp
import com.zx.tidalseamodule.common.base.BaseActivity
import com.zx.tidalseamodule.common.view.BaseContract
import com.zx.tidalseamodule.domin.home.club.Member
import com.zx.tidalseamodule.domin.home.club.MemberList
import kotlinx.android.synthetic.main.activity_member_list.*

class MemberListActivity : BaseActivity<ClubPresenter>() ,BaseContract.BaseView {
    // Set from intent extras by ARouter inject in init.
    @JvmField
    var clubId : String? = null
    // Injected the same way; prefixes the member count in the title.
    @JvmField
    var clubName : String? = null
    var memberListAdapter: MemberListAdapter? = null
    var currentPage = 1
    var pageSize = 20
    // Full member set; the first adapter holds this same instance, so refilling it updates the
    // view.
    var list :MutableList< Member> = ArrayList()
    // Matches for the trimmed search text.
    var listrecord :MutableList< Member> = ArrayList()
    override fun rootView(): Int {
       return R.layout.activity_member_list
    }

    override fun init() {
        // Must precede the first request so clubId is set.
        ARouter.getInstance().inject(this)
        dialog.show()
        presenter.getClubPage(clubId.toString(),currentPage,pageSize)
        smartRefreshLayout.setOnRefreshListener {
            presenter.getClubPage(clubId.toString(),currentPage,pageSize)
        }
        smartRefreshLayout.setOnLoadMoreListener {
            // Stays on page 1 and asks for ten more rows (20, then 30), so each reply replaces the
            // whole list.
            pageSize +=10
            presenter.getClubPage(clubId.toString(),currentPage,pageSize)
        }
        memberListAdapter = MemberListAdapter(R.layout.item_member_list,list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        //设置删除按钮
        recyclerView.setSwipeMenuCreator { leftMenu, rightMenu, position ->
            val swipeRightMenu = SwipeMenuItem(this)
            swipeRightMenu.setBackgroundColor(Color.parseColor("#EF6B47"))
                .setText("删除")
                .setTextColor(Color.WHITE)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setWidth(170)
            rightMenu.addMenuItem(swipeRightMenu)
        }
        //点击删除事件
        recyclerView.setOnItemMenuClickListener { bridge , position ->
            bridge.closeMenu()
            val userId = memberListAdapter!!.data[position].userId
            // removeAt returns the removed member so it can also leave the full list; when the
            // adapter already uses list, remove finds nothing.
            list.remove(memberListAdapter!!.data.removeAt(position))
            memberListAdapter!!.notifyDataSetChanged()
            dialog.show()
            // Its result returns as flag 26.
            presenter.getClubdel(clubId.toString(),userId)
        }
        recyclerView.adapter = memberListAdapter
        // Positions index the adapter's current data, so they match the filtered list; the user's
        // own row, matched by the stored id, opens nothing.
        memberListAdapter!!.setOnItemClickListener { adapter, view, position ->
            if (mmkv.decodeInt("id") != memberListAdapter!!.data[position].userId) {
                ARouter.getInstance().build("/chatmodule/wechat/WeChatActivity")
                    .withInt("id",memberListAdapter!!.data[position].userId)
                    .withInt("type",1)
                    .withString("clubName",memberListAdapter!!.data[position].nickName)
                    .navigation()
            }

        }
    }

    override fun initListener() {
        ic_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {

                // The clear button is shown only while there is text.
                ic_delete.setVisibility(if (p0.isNullOrEmpty()) View.GONE else View.VISIBLE)

                //去掉首尾空白
                var start = 0
                // Trims characters up to a space from both ends: "  ab " gives start 2 and end 3,
                // so "ab"; blank text gives "", which every name contains.
                var end: Int = ic_search.text.toString().length - 1
                var isCode = false
                while (start <= end) {
                    val rightStyle: Boolean = (if (isCode == false) ic_search.text.toString()[start] else ic_search.text
                        .toString()[end]) <= ' '
                    if (isCode == false) {
                        if (rightStyle == true) {
                            start++
                        } else {
                            isCode = true
                        }
                    } else {
                        if (rightStyle == true) {
                            end--
                        } else {
                            break
                        }
                    }
                }
                var editSec = ic_search.text.toString().subSequence(start, end + 1).toString()
                //模糊匹配搜索
                listrecord.clear()
                // Filters the full list, so widening the text brings members back.
                for (i in list.indices) {
                    val name = list[i].nickName
                    if (name!!.contains(editSec.toString())) {
                        listrecord.add(list[i])
                    }
                    // Keeps the tap handler, which reads memberListAdapter and so sees listrecord.
                    memberListAdapter= MemberListAdapter(R.layout.item_member_list,listrecord).also { it.onItemClickListener = memberListAdapter!!.onItemClickListener }
                    recyclerView.adapter= memberListAdapter
                    recyclerView.layoutManager = LinearLayoutManager(this@MemberListActivity)

                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
        // Clearing re-runs onTextChanged with empty text, so every member matches again.
        ic_delete.setOnClickListener {
            ic_search.setText("")
        }
    }

    override fun IsSuccess(flag: Int, o: Any?) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        when(flag){
            13->run {
                var userInfo = o as MemberList
                // Shows the first admin; with no admins the header stays unchanged.
                for (i in userInfo.admins.indices){
                    Glide.with(this)
                        .load(userInfo.admins[0].avatarUrl)
                        .into(administrators_icon)
                    administrators_name.text = userInfo.admins[0].nickName
                }
                // Refilled in place so the adapter built over list sees the new members.
                list.clear()
                list.addAll(userInfo.members)
                title_content.text = clubName+"("+userInfo.members.size+")"
                memberListAdapter!!.notifyDataSetChanged()
                // When a search adapter is active, setting the same text re-fires the filter over
                // the fresh list.
                if (memberListAdapter!!.data !== list) {
                    ic_search.setText(ic_search.text.toString())
                }
            }
            26->run {
                // Flag 26 only confirms; the row is already gone.
                TidalSeaApp.showToast("删除成员成功")
            }
        }
    }

    // On a failed load the list and title keep their previous contents; a failed delete reloads the list.
    override fun showError(flag: Int, e: Throwable) {
        dialog.dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        // This brings back the member the menu handler already removed from view.
        if (flag == 26) {
            presenter.getClubPage(clubId.toString(),currentPage,pageSize)
        }
    }

    override fun complete(flag: Int) {
    }

    override fun getPresenter(): ClubPresenter = ClubPresenter()
}
