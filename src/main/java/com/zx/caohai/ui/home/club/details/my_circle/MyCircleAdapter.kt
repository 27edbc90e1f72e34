/*
 * Shows a list of comments, each with its replies in a nested list, and lets the user reply to a
 * reply or like it. For each comment, convert fills in the author's avatar, name, text, date and
 * click count, and picks a follow icon from isClick. It then builds a MyCircleTwoAdapter over the
 * comment's reply list. A child-click listener on that inner adapter either opens a
 * SecondaryPopupWindow to write a reply or asks ClubPresenter to like the reply. Each presenter
 * call is made right after the shared LoadingDialog is shown.
 */
package com.zx.caohai.ui.home.club.details.my_circle

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.caohai.dialog.SecondaryPopupWindow
import com.zx.caohai.ui.home.club.ClubPresenter
import com.zx.caohai.view.CostInterface
import com.zx.tidalseamodule.common.dialog.LoadingDialog
import com.zx.tidalseamodule.domin.club.Comment
import java.util.HashMap

/**
 * The presenter and dialog are shared by every row. Binding loads images through the base class's
 * mContext rather than the stored context.
 */
class MyCircleAdapter constructor(layoutResId: Int, data: MutableList<Comment>?, presenter: ClubPresenter,context: Context,dialog: LoadingDialog) :
    BaseQuickAdapter<Comment, BaseViewHolder>(layoutResId, data) {
    var secondaryPopupWindow: SecondaryPopupWindow? = null

    var context: Context
    /**
     * This is reassigned on every convert call, so it only refers to the inner adapter of the row
     * bound last.
     */
    var mycirclewwoAdapter: MyCircleTwoAdapter? = null
    var dialog:LoadingDialog
    var presenter: ClubPresenter

    init {
        this.context= context
        this.dialog=dialog
        this.presenter= presenter
    }
    override fun convert(helper: BaseViewHolder?, item: Comment?) {
        val item_recyclerView: RecyclerView? = helper?.getView(R.id.item_recyclerView)
        var item_icon: ImageView? = helper?.getView(R.id.item_icon)
        var item_follow: ImageView? = helper?.getView(R.id.item_follow)

        Glide.with(mContext).load(item?.avatar).into(item_icon!!)
        helper?.setText(R.id.item_name, item?.nickName.toString())
        helper?.setText(R.id.item_content, item?.content.toString())
        helper?.setText(R.id.item_time, item?.createDate.toString())
        helper?.setText(R.id.item_number, item?.clickNum.toString())

        // An isClick of 1 shows ic_follow_view, and any other value shows ic_follow_gon. The
        // item!! throws if the bound item is null.
        if (item!!.isClick == 1) {
            Glide.with(mContext).load(R.mipmap.ic_follow_view).into(item_follow!!)
        } else {
            Glide.with(mContext).load(R.mipmap.ic_follow_gon).into(item_follow!!)
        }

        // A new inner adapter and layout manager are made on each bind, so a recycled row never
        // keeps the previous comment's replies.
        mycirclewwoAdapter = MyCircleTwoAdapter(R.layout.itme_my_circle_two, item.reply)
        item_recyclerView!!.layoutManager = (LinearLayoutManager(mContext))
        item_recyclerView.adapter = (mycirclewwoAdapter)

        // Here position is an index into item.reply. The listener captures this bind's item, so
        // the index always resolves against the same comment.
        mycirclewwoAdapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                when (view?.id) {
                    R.id.item_linear_secondary -> {
                        // The popup is labelled with the clicked reply's nickname. Its callback
                        // returns the chosen option index and the entered text.
                        secondaryPopupWindow = SecondaryPopupWindow(
                            mContext,item?.reply!![position].nickName.toString(),object : CostInterface {
                            override fun OnItemClickListener(index: Int, string: String) {
                                // Option 0 publishes the entered text as a reply to the clicked reply
                                if(index==0){
                                    var map:MutableMap<String,Any?> =HashMap()
                                    map.put("content",string)
                                    // contentId is the post's id, parentId the clicked reply's id.
                                    map.put("contentId",item?.reply!![position].contentId.toString())
                                    map.put("parentId",item?.reply!![position].id.toString())
                                    map.put("targetUserId",item?.reply!![position].userId)
                                    dialog.show()
                                    presenter.getPublishComment(map)
                                }
                                // The popup is dismissed for every option index, not only after
                                // publishing.
                                secondaryPopupWindow!!.dismiss()
                            }
                        })
                        // The nested list is the anchor view for the popup.
                        secondaryPopupWindow!!.showAtScreenBottom(item_recyclerView)
                    }
                    R.id.item_linear_follow_secondary -> {
                        dialog.show()
                        // The clicked reply's id is sent with the fixed value 2 as the second
                        // argument.
                        presenter.getLikeOrDislike(item?.reply!![position].id.toString(), 2)
                    }
                }
            }
        })

        // These two views' taps reach whatever OnItemChildClickListener is set on this adapter.
        helper?.addOnClickListener(R.id.item_linear)
        helper?.addOnClickListener(R.id.item_linear_follow)
    }
}
