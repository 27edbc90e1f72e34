/*
 * Turns each exchange order Record into one list row for BaseQuickAdapter. The order's status
 * picks the status label, the action button text and whether the delete button shows. Glide loads
 * the product image. The row, delete, cancel and action views are registered as child click
 * targets, so the owning screen's OnItemChildClickListener receives those taps with the row
 * position.
 */
package com.zx.caohai.ui.mine.exchange_order.fragment

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.tidalseamodule.domin.mine.exchange_order.Record

class AllAdapter(layoutResId: Int, data: MutableList<Record>) :
    BaseQuickAdapter<Record, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        helper?.setText(R.id.item_deliveryTime, item!!.createDate.toString())
        // 3: awaiting shipment, 6: awaiting receipt, 7: completed
        helper?.setGone(R.id.item_delete_order, false)
        // A status other than 3, 6 or 7 sets no status or action text, so the row keeps whatever
        // text the recycled view last had.
        when (item!!.orderStatus) {
            3 -> {
                helper?.setText(R.id.iten_orderStatus, "待发货")
                helper?.setText(R.id.item_confirm_exchange,"提醒发货")
            }
            6-> {
                helper?.setText(R.id.iten_orderStatus, "待收货")
                helper?.setText(R.id.item_confirm_exchange,"确认收货")
            }
            7 -> {
                helper?.setText(R.id.iten_orderStatus, "已完成")
                helper?.setVisible(R.id.item_delete_order, true)
                helper?.setText(R.id.item_delete_order,"删除订单")
                helper?.setText(R.id.item_confirm_exchange,"再次兑换")
            }
        }
        // The earlier item!! has already failed on a null item, and the image view lookup is
        // forced non-null, so a layout without item_image throws here.
        Glide.with(mContext).load(item.image).into(helper?.getView<ImageView>(R.id.item_image)!!)
        helper?.setText(R.id.item_productName, item.productName.toString())
        helper?.setText(R.id.item_price, item.price.toString())
        helper?.setText(R.id.item_deliveryType, item.spec.toString())
        helper?.setText(R.id.item_totalNum, "X" + item.totalNum.toString())
        // Only views registered here send taps to the fragment's child click listener.
        helper?.addOnClickListener(R.id.item_linear)
        helper?.addOnClickListener(R.id.item_delete_order)
        helper?.addOnClickListener(R.id.item_cancellation_of_order)
        helper?.addOnClickListener(R.id.item_confirm_exchange)
    }
}
