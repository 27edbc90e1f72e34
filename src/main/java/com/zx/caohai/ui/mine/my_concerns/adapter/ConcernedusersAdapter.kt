/*
 * Binds each followed-user Record to a row: the nickname, the avatar loaded with Glide, and a
 * checkbox whose text is the record's buttonName. The checkbox is checked only when
 * attentionStatus is 2. Checkbox taps are registered as child clicks, so the hosting fragment's
 * OnItemChildClickListener receives them with the row position.
 */
package com.zx.caohai.ui.mine.my_concerns.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.mine.my_concerns.Record

class ConcernedusersAdapter(layoutResId: Int, data: List<Record>?) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data){

    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val view = helper?.getView<ImageView>(R.id.item_img)

        helper?.setText(R.id.item_name, item!!.nickName.toString())

        // item is asserted non-null on the line above, so the smart cast allows plain item access
        // from here on.
        Glide.with(mContext).load((item!!.avatarUrl)).into(view!!)

        // Status 0 or any unlisted value is shown unchecked with the record's button text, like status 3.
        when(item.attentionStatus){//    返回的关注状态类型 0-->未指定  1-->未关注  2-->已关注  3-->回关
            1->{
                helper?.setText(R.id.item_checkbox, item.buttonName.toString())
                helper?.setChecked(R.id.item_checkbox, false)
            }
            2->{
                helper?.setText(R.id.item_checkbox, item.buttonName.toString())
                helper?.setChecked(R.id.item_checkbox, true)
            }
            else->{
                helper?.setText(R.id.item_checkbox, item.buttonName.toString())
                helper?.setChecked(R.id.item_checkbox, false)
            }
        }
        // Without this registration the checkbox tap would not reach the fragment's child-click
        // listener.
        helper?.addOnClickListener(R.id.item_checkbox)
    }

}
