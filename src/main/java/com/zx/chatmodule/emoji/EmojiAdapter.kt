package com.zx.chatmodule.emoji

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zx.chatmodule.R

/**
 * One page of the emoji panel; pageIndex and pageSize place the page among the others.
 */
class EmojiAdapter(data: List<EmojiBean>, val pageIndex: Int, val pageSize: Int) :
    BaseQuickAdapter<EmojiBean, BaseViewHolder>(R.layout.item_emoji, data) {

    override fun convert(helper: BaseViewHolder?, item: EmojiBean?) {
        helper?.setText(R.id.tv_emoji, if (item!!.id == 0) "⌫" else String(Character.toChars(item.unicodeInt)))
    }
}
