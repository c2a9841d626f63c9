/*
 * Carries a child account's id, status, token and username in Parcelable form so it can be passed
 * between Android components.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ChildAccountItem(
    val id: Int,
    val status: Int,
    val token: String,
    val username: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes two ints and then two strings. Creator reads them back in exactly this order, so both
     * sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeInt(status)
        dest.writeString(token)
        dest.writeString(username)
    }

    class Creator : Parcelable.Creator<ChildAccountItem> {
        override fun createFromParcel(parcel: Parcel): ChildAccountItem {
            return ChildAccountItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChildAccountItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
