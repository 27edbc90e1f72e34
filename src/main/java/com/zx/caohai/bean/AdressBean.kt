package com.zx.caohai.bean

/**
 * One place found on the map: its name and address.
 */
class AdressBean(val title: String?, val address: String?)
