/*
 * Carries a list of finance records, a page object and four totals through an Android Parcel.
 * writeToParcel emits the item count, each item, the page, then the totals. CREATOR reads them
 * back in exactly that order, so any change on one side must be mirrored on the other.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopFinanceResult(
        val list: MutableList<ShopFinanceResultItem>,
        val pages: ShopFinancePage,
        val total_money: Double,
        val total_num: Int,
        val total_where_money: Double,
        val total_where_num: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first because items are written inline with no end marker, and the reader
        // needs it to know where the page data begins.
        parcel.writeInt(list.size)
        for (item in list) {
            item.writeToParcel(parcel, 0)
        }
        pages.writeToParcel(parcel, 0)
        parcel.writeDouble(total_money)
        parcel.writeInt(total_num)
        parcel.writeDouble(total_where_money)
        parcel.writeInt(total_where_num)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopFinanceResult> {
        override fun createFromParcel(parcel: Parcel): ShopFinanceResult {

            val listSize = parcel.readInt()
            val list = ArrayList<ShopFinanceResultItem>(listSize)
            var i = listSize
            // Counts down from the stored size: 2 reads two items, and 0 leaves the list empty.
            while (i != 0) {
                list.add(ShopFinanceResultItem.createFromParcel(parcel))
                i--
            }

            // Kotlin evaluates arguments left to right, so the page and the totals are read in
            // their write order.
            return ShopFinanceResult(list, ShopFinancePage.createFromParcel(parcel), parcel.readDouble(), parcel.readInt(), parcel.readDouble(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<ShopFinanceResult?> {
            return arrayOfNulls(size)
        }
    }
}
