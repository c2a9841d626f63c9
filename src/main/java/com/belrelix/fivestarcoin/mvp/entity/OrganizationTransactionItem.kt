/*
 * One organisation transaction, parcelled field by field. writeToParcel and createFromParcel must
 * list the fields in the same order, since the parcel carries no names. A string read back as null
 * becomes "", so non-null fields stay non-null.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One organisation transaction. earnPay 2 is money going out, any other value money coming in.
 */
data class OrganizationTransactionItem(
    val id: Int,
    val image: String,
    val name: String,
    val time: String,
    val earnPay: Int,
    val money: Double
) : Parcelable {
    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Written in constructor order; createFromParcel reads the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(image)
        parcel.writeString(name)
        parcel.writeString(time)
        parcel.writeInt(earnPay)
        parcel.writeDouble(money)
    }

    companion object CREATOR : Parcelable.Creator<OrganizationTransactionItem> {
        /**
         * Reads mirror the writes in writeToParcel. If a field is added to one and not the other,
         * every later field is read from the wrong place.
         */
        override fun createFromParcel(parcel: Parcel): OrganizationTransactionItem =
            OrganizationTransactionItem(
                parcel.readInt(),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readDouble()
            )

        /**
         * Used by the platform to make arrays when a list of these is unparcelled.
         */
        override fun newArray(size: Int): Array<OrganizationTransactionItem?> = arrayOfNulls(size)
    }
}
