package com.zx.caohai.ui.official_events.officiallist

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.official_events.Record

class OfficialListAdapter(layoutResId: Int, data: List<Record>) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val itemTitleIcon = helper?.getView<ImageView>(R.id.item_title_icon)

        helper?.setText(R.id.item_title, item?.activityName)
        // A null helper or a missing item_title_icon view throws here.
        Glide.with(mContext).load(item?.activityImg).into(itemTitleIcon!!)
        // Kotlin string templates render a null field as "null". An amount of 50 shows as "50/人".
        helper?.setText(R.id.item_address, "活动地址：${item?.activityAddress}")
        helper?.setText(R.id.item_time, "活动时间：${item?.startTime}")
        helper?.setText(R.id.item_endtime, "报名时间：${item?.applyStart}")
        helper?.setText(R.id.item_money, "${item?.amount}/人")
        // Both children are registered for item-child clicks. The activity acts only on
        // item_linear.
        helper!!.addOnClickListener(R.id.item_linear)
        helper.addOnClickListener(R.id.item_relationship)

    }


}
