/*
 * Holds one address entry with its location names, coordinates, status and related ids.
 */
package com.zx.tidalseamodule.domin.home.activity

/**
 * Defaults of -1, -1.0 and empty strings apply to any argument left out.
 */
data class Record(
    val addressImg: String? = "",
    val addressName: String? = "",
    val city: String? = "",
    val clubId: Int = -1,
    val detailedAddress: String? = "",
    val district: String? = "",
    val id: Int = -1,
    val latitude: Double = -1.0,
    val longitude: Double = -1.0,
    val provinces: String? = "",
    val remarks: String? = "",
    val status: Int = -1,
    val tenantId: Int = -1
)
