/*
 * Binds one DefaultFriendCard into a sign-up row. The name and phone are written into the
 * right-hand text of SuperTextView items, and a gender icon is set beside them. The delete view is
 * registered for child clicks, so the owning screen receives taps on it.
 */
package com.zx.caohai.ui.home.club_activities.adapter

import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.home.club_activity.DefaultFriendCard

/**
 * 俱乐部活动-活动报名
 */
class RegistrationActivitiesAdapter(
    layoutResId: Int,
    data: MutableList<DefaultFriendCard>
) : BaseQuickAdapter<DefaultFriendCard, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder?, item: DefaultFriendCard?) {
          val mName=helper?.getView<SuperTextView>(R.id.item_name)
          val mPhone=helper?.getView<SuperTextView>(R.id.item_phone)
          val mMale=helper?.getView<SuperTextView>(R.id.item_male)
        mName!!.rightString= item!!.name
        mPhone!!.rightString= item.phone
        // Only gender 1 and 2 set a right icon; any other value leaves the icon the view already
        // has.
        when(item.gender){
            1->mMale!!.setRightIcon(R.mipmap.ic_male)
            2->mMale!!.setRightIcon(R.mipmap.ic_female)
        }
        helper?.addOnClickListener(R.id.item_detele_act)
    }
}
