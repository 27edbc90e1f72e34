/*
 * Groups Admin entries and Member entries in two separate lists.
 */
package com.zx.tidalseamodule.domin.home.club

/**
 * Both lists start empty and are mutable, so items can be added later.
 */
data class MemberList(
    val admins: MutableList<Admin> = mutableListOf(),
    val members: MutableList<Member> = mutableListOf()
)
