/*
 * Sends a shareholder through a Parcel as sort, username and money in that order, and CREATOR
 * reads them back the same way. sort is written as it stands, so a place set by the list screen
 * goes with it.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One shareholder. sort is the 1-based place the list screen assigns.
 */
data class ShareHolderItem(
    var sort: Int,
    val username: String,
    val money: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(sort)
        parcel.writeString(username)
        parcel.writeDouble(money)
    }

    companion object CREATOR : Parcelable.Creator<ShareHolderItem> {
        /**
         * A null username read back becomes an empty string.
         */
        override fun createFromParcel(parcel: Parcel): ShareHolderItem =
            ShareHolderItem(parcel.readInt(), parcel.readString() ?: "", parcel.readDouble())

        override fun newArray(size: Int): Array<ShareHolderItem?> = arrayOfNulls(size)
    }
}
