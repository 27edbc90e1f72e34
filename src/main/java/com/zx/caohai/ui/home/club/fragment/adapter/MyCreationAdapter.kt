/*
 * Binds club Records to rows that show the logo, name, member count, address, category labels and
 * per-person fee, then sets the action button by type. With type 1 the button text and colour come
 * from clubStatus. With type 2 the button and fee are hidden and the joined label is shown. Clicks
 * on the row body and on the button go to the adapter's child-click listener.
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

class MyCreationAdapter(layoutResId: Int, data: MutableList<Record>?) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {

    var mmkv: MMKV? = MMKV.defaultMMKV()

    override fun convert(helper: BaseViewHolder?, record: Record?) {
        var item_icon: ImageView? = helper?.getView(R.id.item_icon)
        var itemTag: LabelsView? = helper?.getView(R.id.item_tag)
        Glide.with(mContext).load(record?.logo).into(item_icon!!)

        helper?.setText(R.id.item_name,record?.clubName.toString())

        helper?.setText(R.id.item_number,record?.num.toString()+"人")

        // The three parts are joined with no separator, and a null part shows as "null".
        helper?.setText(R.id.item_address,record?.provinces.toString()+record?.city.toString()+record?.district.toString())

        itemTag!!.labels = MyUtils.stringToList(record?.categoryName)

        // For example, cost 30 shows "30/人"; with 0 or less the fee view is hidden.
        if (record!!.cost>0){
            helper?.setText(R.id.item_money,record.cost.toString()+"/人")
            helper?.setVisible(R.id.item_money,true)
        }else{
            helper?.setVisible(R.id.item_money,false)
        }
        // Only types 1 and 2 are handled. For any other type, the button and joined label keep
        // whatever state the reused row last had.
        if(record.type==1){
            // 0 and 2 grey the button with view_141519. 1 sets the layout's view_303A60 again, as
            // a reused row may be grey. Other values leave the button as bound.
            when(record.clubStatus){
                0->{
                    helper?.setText(R.id.item_btn,"申请中")
                    helper?.setBackgroundRes(R.id.item_btn,R.color.view_141519)
                }
                1->{
                    helper?.setText(R.id.item_btn,"创建活动")
                    helper?.setBackgroundRes(R.id.item_btn,R.color.view_303A60)
                }
                2->{
                    helper?.setText(R.id.item_btn,"审核失败")
                    helper?.setBackgroundRes(R.id.item_btn,R.color.view_141519)
                }
            }

        }else if(record.type==2){
            helper?.setVisible(R.id.item_btn,false)
            helper?.setVisible(R.id.item_money,false)
            helper?.setVisible(R.id.item_add,true)
            helper?.setText(R.id.item_btn,"已加入")

        }

        helper!!.addOnClickListener(R.id.item_linear)
        helper.addOnClickListener(R.id.item_btn)
    }
}
