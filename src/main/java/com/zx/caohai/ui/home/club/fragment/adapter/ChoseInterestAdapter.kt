/*
 * Binds each Category to one checkbox row, using its name as the text and its isCheck as the
 * checked state. The state is set in both cases so that a reused row drops its old state, and
 * checkbox clicks reach the adapter's child-click listener.
 */
package com.zx.caohai.ui.home.club.fragment.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.home.club.Category

class ChoseInterestAdapter(layoutResId: Int, data: MutableList<Category>?) :
    BaseQuickAdapter<Category, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: Category?) {
        helper?.setText(R.id.checkbox, item?.name.toString())
        if (item!!.isCheck){
            helper?.setChecked(R.id.checkbox,true)
        }else{
            helper?.setChecked(R.id.checkbox,false)
        }
        helper?.addOnClickListener(R.id.checkbox)
    }
}
