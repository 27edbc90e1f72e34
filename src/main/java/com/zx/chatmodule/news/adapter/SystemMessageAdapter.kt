/*
 * Binds one system message per row as plain text: title, time and remarks, with no image.
 */
package com.zx.chatmodule.news.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.chatmodule.R
import com.zx.tidalseamodule.domin.mine.news.Record

class SystemMessageAdapter(layoutResId: Int, data: MutableList<Record>?) : BaseQuickAdapter<Record, BaseViewHolder?>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: Record?) {
        // The ?. calls skip a null holder, and a null item or field shows as the text "null"
        // because toString runs on the nullable value.
        helper?.setText(R.id.item_name, item?.title.toString())
        helper?.setText(R.id.item_time, item?.time.toString())
        helper?.setText(R.id.chat_item_content_text, item?.remarks.toString())
    }
}
