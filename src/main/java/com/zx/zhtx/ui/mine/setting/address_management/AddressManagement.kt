package com.zx.zhtx.ui.mine.setting.address_management

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 收货地址; defaultFlag 1 为默认地址
 */
@Parcelize
data class AddressManagement(
        var id: String? = "",
        var name: String? = "",
        var phone: String? = "",
        var addressDetail: String? = "",
        var defaultFlag: Int = -1
) : Parcelable
