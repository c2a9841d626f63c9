/*
 * Holds a goods category id and name and flattens them into an Android Parcel, the id first and
 * then the name.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class GoodsCat(val catId: Int, var catName: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(catId)
        dest.writeString(catName)
    }

    companion object CREATOR : Parcelable.Creator<GoodsCat> {
        /**
         * Reads the int before the string, mirroring writeToParcel.
         */
        override fun createFromParcel(source: Parcel) =
            GoodsCat(source.readInt(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<GoodsCat>(size)
    }
}
