/*
 * Carries one identity record with a card number and image URLs; every field is required and none
 * is nullable.
 */
package com.zx.tidalseamodule.domin.mine

data class FindInformation(
    val backImageUrl: String,
    val frontImageUrl: String,
    val id: Int,
    val idCardNum: String,
    val name: String,
    val remarks: String,
    val status: Int,
    val tenantId: Int,
    val userId: Int,
    val verifyStatus: Int
)
