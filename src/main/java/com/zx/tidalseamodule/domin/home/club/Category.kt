package com.zx.tidalseamodule.domin.home.club

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 俱乐部分类 (GET /category/page); isCheck 是选择页的勾选状态
 */
@Parcelize
data class Category(
        var id: Int = -1,
        var name: String? = "",
        var isCheck: Boolean = false
) : Parcelable
