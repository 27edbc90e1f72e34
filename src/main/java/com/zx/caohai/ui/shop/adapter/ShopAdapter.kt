/*
 * Binds each shop Record to a list row: it loads the record's image into the row's image view,
 * then sets the price, a currency label chosen by payType, and the product name. The row layout is
 * passed in by the caller and must contain these view ids.
 */
package com.zx.caohai.ui.shop.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.common.view.GlideUtils
import com.zx.tidalseamodule.domin.shop.Record

class ShopAdapter(layoutResId: Int, data: MutableList<Record>?) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        val img = helper?.getView<ImageView>(R.id.item_img)
        // The item is force-unwrapped here, so convert throws if the adapter ever holds a null
        // Record.
        GlideUtils.loadInto(mContext, item!!.image, img)


        // payType 1, 2, 101 and 102 all show the price with the same label, and 3 shows the price
        // with the other label. Any other value leaves the price and label views as they were.
        when (item.payType) {
            1 -> {
                helper?.setText(R.id.item_price,item.price.toString())
                helper?.setText(R.id.item_mone_type,"嗨值")

            }
            2 -> {
                helper?.setText(R.id.item_price,item.price.toString())
                helper?.setText(R.id.item_mone_type,"嗨值")

            }
            3 -> {

                helper?.setText(R.id.item_price,item.price.toString())
                helper?.setText(R.id.item_mone_type,"元")

            }
            101 -> {
                helper?.setText(R.id.item_price,item.price.toString())
                helper?.setText(R.id.item_mone_type,"嗨值")
            }
            102 -> {
                helper?.setText(R.id.item_price,item.price.toString())
                helper?.setText(R.id.item_mone_type,"嗨值")
            }
        }
        helper?.setText(R.id.item_shop_name,item.name.toString())


    }
}
