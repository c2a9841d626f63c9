/*
 * Wraps a list of SystemRegisterItem entries with two money totals and parcels them as one flat
 * stream: the item count, each item's fields inline, then both doubles, read back in that order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SystemRegisterResult(val countryWaletlistVoList: MutableList<SystemRegisterItem>,
                                val usableMoney:Double,
val yusableMoney:Double)
    :Parcelable{
    constructor(parcel: Parcel) : this(
        // The item count is written first, followed by each item
        mutableListOf<SystemRegisterItem>().apply {
            val count = parcel.readInt()
            // A count of zero or less gives an empty range, so the list stays empty.
            for (i in 1..count)
                add(SystemRegisterItem.createFromParcel(parcel))
        },
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(countryWaletlistVoList.size)
        // Items add no marker of their own, so reading depends on each createFromParcel consuming
        // exactly its fields.
        countryWaletlistVoList.forEach { it.writeToParcel(parcel,0) }
        parcel.writeDouble(usableMoney)
        parcel.writeDouble(yusableMoney)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SystemRegisterResult> {
        override fun createFromParcel(parcel: Parcel): SystemRegisterResult {
            return SystemRegisterResult(parcel)
        }

        override fun newArray(size: Int): Array<SystemRegisterResult?> {
            return arrayOfNulls(size)
        }
    }
}
