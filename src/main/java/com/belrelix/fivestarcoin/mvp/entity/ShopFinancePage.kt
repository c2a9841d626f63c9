/*
 * Holds paging metadata (data_total, page, page_size) and parcels it as three ints whose write and
 * read order must match.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopFinancePage(
    val data_total: Int,
    val page: Int,
    val page_size: Int
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data_total)
        parcel.writeInt(page)
        parcel.writeInt(page_size)
    }

    companion object CREATOR : Parcelable.Creator<ShopFinancePage> {
        override fun createFromParcel(source: Parcel): ShopFinancePage {
            // Reads follow the write order in writeToParcel. Swapping two reads would silently
            // swap values, so page 2 with size 20 would come back as page 20 with size 2.
            val data_total = source.readInt()
            val page = source.readInt()
            val page_size = source.readInt()
            return ShopFinancePage(data_total, page, page_size)
        }

        override fun newArray(size: Int): Array<ShopFinancePage?> {
            return arrayOfNulls(size)
        }

    }
}
