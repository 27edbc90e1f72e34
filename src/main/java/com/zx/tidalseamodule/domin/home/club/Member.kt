/*
 * Holds one person's avatarUrl, gender, nickName, phone and userId.
 */
package com.zx.tidalseamodule.domin.home.club

/**
 * Its nullable Strings default to an empty string rather than null, and its Ints to -1.
 */
data class Member(
    val avatarUrl: String?="",
    val gender: Int=-1,
    val nickName: String?="",
    val phone: String?="",
    val userId: Int=-1
)
