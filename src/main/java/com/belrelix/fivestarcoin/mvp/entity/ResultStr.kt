/*
 * Holds a dst and src string pair and parcels them as two strings, with dst first.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ResultStr(val dst: String,
                     val src: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResultStr> {
        override fun createFromParcel(parcel: Parcel): ResultStr {
            // Reads dst and then src, the same order writeToParcel writes them; !! throws if
            // either string reads back as null.
            return ResultStr(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ResultStr?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dst)
        parcel.writeString(src)
    }
}
