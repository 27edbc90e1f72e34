/*
 * Binds each AddressManagement to one item_address_management row, showing its name, phone and
 * address and the default marker. It registers click handling for the item_linear and item_editext
 * child views, which the activity handles in its OnItemChildClickListener.
 */
package com.zx.caohai.ui.mine.settings.address_management.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.caohai.R
import com.zx.zhtx.ui.mine.setting.address_management.AddressManagement

class AddressManagementAdapter(layoutResId: Int, data: List<AddressManagement>) : BaseQuickAdapter<AddressManagement, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: AddressManagement?) {
        // A null field becomes the text "null", because toString on a null value returns that
        // string; for example, a row with name null displays "null".
        helper?.setText(R.id.item_name, item?.name.toString())
        helper?.setText(R.id.item_phone, item?.phone.toString())
        helper?.setText(R.id.item_address, item?.addressDetail.toString())
        // Only defaultFlag 1 shows item_default. Other rows hide it.
        if (item?.defaultFlag == 1) {
            helper?.setGone(R.id.item_default, true)
        } else {
            helper?.setGone(R.id.item_default, false)
        }
        // Without these registrations, taps on these child views would never reach the activity's
        // OnItemChildClickListener.
        helper?.addOnClickListener(R.id.item_linear)
        helper?.addOnClickListener(R.id.item_editext)
    }
}
