/*
 * Binds one Record into a registration list row: a team flag chosen from teamNum, the nickname, a
 * gender icon and the phone number. Each ImageView is either loaded or cleared in every branch, so
 * a recycled row never keeps an icon from an earlier item. It uses the same Record type that
 * ClubActivitiesAdapter shows as an activity, here reading nickname, teamNum and gender.
 */
package com.zx.caohai.ui.home.club_activities.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.club.Record

/**
 * 报名列表
 */
class RegistrationListAdapter(
    layoutResId: Int,
    data: MutableList<Record>
) : BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val mQizhi = helper?.getView<ImageView>(R.id.item_qizhi_cyan)
        val mSex = helper?.getView<ImageView>(R.id.item_male)
        // item must be non-null. Each teamNum from 1 to 7 picks its own flag, so 4 loads
        // ic_qizhi_green, while 0 or 8 falls to else and clears the view.
        when (item!!.teamNum) {      //Int类型  1:红色 2:橙色 3:黄色  4:绿色 5:青色 6:蓝色 7:紫色
            1 -> Glide.with(mContext).load(R.mipmap.ic_qizhi_red).into(mQizhi!!)
            2 -> Glide.with(mContext).load(R.mipmap.ic_qizhi_orange).into(mQizhi!!)
            3 -> Glide.with(mContext).load(R.mipmap.ic_qizhi_yellow).into(mQizhi!!)
            4 -> Glide.with(mContext).load(R.mipmap.ic_qizhi_green).into(mQizhi!!)
            5 -> Glide.with(mContext).load(R.mipmap.ic_qizhi_cyan).into(mQizhi!!)
            6 -> Glide.with(mContext).load(R.mipmap.ic_qizhi_blue).into(mQizhi!!)
            7 -> Glide.with(mContext).load(R.mipmap.ic_qizhi_purple).into(mQizhi!!)
            else -> Glide.with(mContext).clear(mQizhi!!)
        }
        helper?.setText(R.id.item_name, item.nickname)
        // gender 1 loads the male icon and 2 loads the female icon. Any other value clears the
        // image.
        when (item.gender) {
            1 -> {
                Glide.with(mContext).load(R.mipmap.ic_male).into(mSex!!)
            }
            2 -> {
                Glide.with(mContext).load(R.mipmap.ic_female).into(mSex!!)
            }
            else -> Glide.with(mContext).clear(mSex!!)
        }
        helper?.setText(R.id.item_phone, item.phone)
    }
}
