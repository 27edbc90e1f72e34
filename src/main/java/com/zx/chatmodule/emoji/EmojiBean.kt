package com.zx.chatmodule.emoji

/**
 * One key of the emoji panel: id 0 is the delete key, any other id an emoji whose code point is
 * unicodeInt.
 */
class EmojiBean {
    var id: Int = 0
    var unicodeInt: Int = 0
}
