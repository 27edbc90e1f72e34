/*
 * Holds one friend card as a mutable data class that Android can pass between components as a
 * Parcelable.
 */
package com.zx.tidalseamodule.domin.home.club_activity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Ints default to -1 and strings to empty, so a bare constructor call still builds a card.
 */
@Parcelize
data class DefaultFriendCard(
        var defaultFlag: Int = -1,
        var gender: Int = -1,
        var id: Int = -1,
        var name: String = "",
        var phone: String = "",
        var remarks: String = "",
        var isCheck: Boolean= false,
        var status: Int = -1
) :Parcelable
