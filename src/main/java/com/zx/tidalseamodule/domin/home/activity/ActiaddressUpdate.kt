/*
 * Carries one activity address as immutable values: place text, coordinates and owning club id.
 */
package com.zx.tidalseamodule.domin.home.activity

/**
 * When omitted, coordinates default to -1.0 and numeric ids to -1.
 */
data class ActiaddressUpdate(
    val addressImg: String? = "",
    val addressName: String? = "",
    val city: String? = "",
    val clubId: Int = -1,
    val detailedAddress: String? = "",
    val district: String? = "",
    val id: Int  = -1,
    val latitude: Double = -1.0,
    val longitude: Double = -1.0,
    val provinces: String? = "",
    val remarks: String? = "",
    val status: Int = -1,
    val tenantId: Int = -1

)
