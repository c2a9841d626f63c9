/*
 * Sends a settlement through a Parcel as a double, a long and a double in constructor order.
 * CREATOR reads them back with the same types in the same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Settlement part of a shop finance record. settlementTime is in seconds.
 */
data class Settlement(
    val settlementMoney: Double,
    val settlementTime: Long,
    val commissionFee: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(settlementMoney)
        parcel.writeLong(settlementTime)
        parcel.writeDouble(commissionFee)
    }

    companion object CREATOR : Parcelable.Creator<Settlement> {
        /**
         * The reads mirror writeToParcel one for one. Swapping two reads or changing a type would
         * shift every later value, so settlementTime or commissionFee would come back wrong.
         */
        override fun createFromParcel(parcel: Parcel): Settlement =
            Settlement(parcel.readDouble(), parcel.readLong(), parcel.readDouble())

        override fun newArray(size: Int): Array<Settlement?> = arrayOfNulls(size)
    }
}
