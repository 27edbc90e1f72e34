/*
 * Holds one user's profile and phone fields, with defaults for every field.
 */
package com.zx.tidalseamodule.domin.home.club

data class Admin(
    val avatarUrl: String? = "",
    val gender: Int = -1,
    val nickName: String? = "",
    val phone: String? = "",
    val userId: Int = -1
)
