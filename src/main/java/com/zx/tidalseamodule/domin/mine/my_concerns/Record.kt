/*
 * Carries one user entry: id, nickname, avatar, attention status and button label.
 */
package com.zx.tidalseamodule.domin.mine.my_concerns

data class Record(
    val attentionStatus: Int = -1,
    val avatarUrl: String? = "",
    val buttonName: String? = "",
    val id: Int = -1,
    val nickName: String? = ""
)
