/*
 * Fixed set of thirteen message kinds; constant names are lowercase.
 */
package com.zx.tidalseamodule.domin.wechat

enum class MsgType {
    text,
    image,
    voice,
    system,
    video,
    file,
    location,
    activity,
    circle,
    square,
    club,
    goods,
    clubshop
}
