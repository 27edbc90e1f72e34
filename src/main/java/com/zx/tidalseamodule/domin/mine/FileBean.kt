/*
 * Holds one file record's fields in a data class that Android can pass between components as a
 * Parcelable. writeToParcel flattens the fields, and the CREATOR companion rebuilds an instance by
 * reading them back in the same order.
 */
package com.zx.tidalseamodule.domin.mine

import android.os.Parcel
import android.os.Parcelable

data class FileBean(
    var id:String? = null,
    var name:String? = null,
    var remarks:String? = null,
    var size:String? = null,
    var suffix:String? = null,
    var type:Int = -1,
    var url:String? = null,
    var userId:String? = null,
    var videoTime:String? = null,
    var videoType:String? = null
):Parcelable
{
    // Parcel stores values by position, not by name, so this write order must match the reads in
    // createFromParcel exactly, with type as the sixth value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                        parcel.writeString(name)
                        parcel.writeString(remarks)
                        parcel.writeString(size)
                        parcel.writeString(suffix)
                        parcel.writeInt(type)
                        parcel.writeString(url)
                        parcel.writeString(userId)
                        parcel.writeString(videoTime)
                        parcel.writeString(videoType)
        }

    override fun describeContents(): Int {
                return 0
        }

    companion object CREATOR : Parcelable.Creator<FileBean> {
        /**
         * Reads positionally into the constructor, so type comes back as the sixth value; a null
         * written by writeString reads back as null.
         */
        override fun createFromParcel(parcel: Parcel): FileBean {
            return FileBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FileBean?> {
            return arrayOfNulls(size)
        }
    }

}
