package com.zx.chatmodule.emoji

/**
 * The emojis of the panel: the faces block U+1F600..U+1F64F.
 */
class EmojiDao private constructor() {

    /** A new list on every call, so the caller may insert its delete keys into it. */
    val emojiBean: MutableList<EmojiBean>
        get() = (0x1F600..0x1F64F).mapIndexedTo(ArrayList()) { index, codePoint ->
            EmojiBean().apply {
                id = index + 1
                unicodeInt = codePoint
            }
        }

    companion object {
        private val instance = EmojiDao()

        @JvmStatic
        fun getInstance(): EmojiDao = instance
    }
}
