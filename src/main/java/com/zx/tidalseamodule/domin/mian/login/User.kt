/*
 * Pairs a login token and a first-login flag with the user's profile.
 */
package com.zx.tidalseamodule.domin.mian.login

/**
 * Without a given userInfo, a default UserInfo with placeholder values is used.
 */
data class User(
    val firstLogin: Boolean = false,
    val token: String? = "",
    val userInfo: UserInfo = UserInfo()
)
