/*
 * Bundles version fields, a url and remarks into an immutable Parcelable data class for passing
 * between Android components.
 */
package com.zx.tidalseamodule.domin.mian

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Int fields default to -1, while string fields are nullable but default to empty, so readers
 * should handle both null and empty.
 */
@Parcelize
data class AppUpdateRE(
                       val force: Int = -1,
                       val id: Int = -1,
                       val remarks: String? ="",
                       val type: Int = -1,
                       val url: String? ="",
                       val versionCode: Int = -1,
                       val versionName: String? =""
) :Parcelable
