/*
 * Pairs the transaction rows with their summed money. Parcelling nests SystemRow's layout ahead of
 * the double.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SystemTotalResult(
    val transactionDetailVOList: SystemRow,
    val sumMoney: Double
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        transactionDetailVOList.writeToParcel(parcel,0)
        parcel.writeDouble(sumMoney)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SystemTotalResult> {
        override fun createFromParcel(parcel: Parcel): SystemTotalResult {
            // Kotlin evaluates arguments left to right, so the rows are read before sumMoney,
            // matching the write order in writeToParcel.
            return SystemTotalResult(SystemRow.createFromParcel(parcel), parcel.readDouble())
        }

        override fun newArray(size: Int): Array<SystemTotalResult?> {
            return arrayOfNulls(size)
        }
    }
}
