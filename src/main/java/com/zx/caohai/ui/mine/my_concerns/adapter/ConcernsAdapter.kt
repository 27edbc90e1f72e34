/*
 * Binds each club Record to a row by showing its clubName as the item name and loading its logo
 * with Glide into the row's image view. The rows come from the list passed to the constructor and
 * follow BaseQuickAdapter's usual binding through convert.
 */
package com.zx.caohai.ui.mine.my_concerns.adapter

import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.club.Record
import java.text.SimpleDateFormat

class ConcernsAdapter(layoutResId: Int, data: List<Record>?) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data){

    var dateformat =  SimpleDateFormat("HH:mm:ss")
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val view = helper?.getView<ImageView>(R.id.item_img)
        val cb = helper?.getView<CheckBox>(R.id.item_checkbox)

        helper?.setText(R.id.item_name, item!!.clubName.toString())
        Glide.with(mContext).load((item!!.logo)).into(view!!)
    }

}
