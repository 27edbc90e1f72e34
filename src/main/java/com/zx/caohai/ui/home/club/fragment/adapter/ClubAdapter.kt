/*
 * Binds club Records to rows that show the logo, name, member count, address and category labels,
 * plus an optional per-person fee. A join button or a joined label is then picked from
 * isApplyClub. Clicks on the row body and on the join button are passed to the adapter's
 * child-click listener.
 */
package com.zx.caohai.ui.home.club.fragment.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.donkingliang.labels.LabelsView
import com.tencent.mmkv.MMKV
import com.zx.caohai.R
import com.zx.tidalseamodule.common.utils.MyUtils
import com.zx.tidalseamodule.domin.club.Record

class ClubAdapter(layoutResId: Int, data: MutableList<Record>?) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {

    var mmkv: MMKV? = MMKV.defaultMMKV()

    override fun convert(helper: BaseViewHolder?, record: Record?) {
        var item_icon: ImageView? = helper?.getView(R.id.item_icon)

        var itemTag: LabelsView? = helper?.getView(R.id.item_tag)
        Glide.with(mContext).load(record?.logo).into(item_icon!!)

        helper?.setText(R.id.item_name,record?.clubName.toString())

        helper?.setText(R.id.item_number,record?.num.toString()+"人")

        // Province, city and district are joined with no separator, and a null part shows as the
        // text "null".
        helper?.setText(R.id.item_address,record?.provinces.toString()+record?.city.toString()+record?.district.toString())

        itemTag!!.labels = MyUtils.stringToList(record?.categoryName)

        // The fee shows only when cost is above 0; for example, cost 50 shows "50/人".
        if (record!!.cost>0){
            helper?.setVisible(R.id.item_money,true)
            helper?.setText(R.id.item_money,record.cost.toString()+"/人")
        }else{
            helper?.setVisible(R.id.item_money,false)
        }

        // With 1 the fee is hidden even when cost is above 0. Values other than 0 and 1 change
        // neither view, so a reused row keeps what it last showed.
        if(record.isApplyClub==0){
            helper?.setVisible(R.id.item_btn,true)
            helper?.setGone(R.id.item_add,false)
            helper?.setText(R.id.item_btn,"加入")
        }else if(record.isApplyClub==1){
            helper?.setVisible(R.id.item_add,true)
            helper?.setVisible(R.id.item_btn,false)
            helper?.setText(R.id.item_add,"已加入")
            helper?.setVisible(R.id.item_money,false)
        }

        helper!!.addOnClickListener(R.id.item_linear)
        helper.addOnClickListener(R.id.item_btn)
    }
}
