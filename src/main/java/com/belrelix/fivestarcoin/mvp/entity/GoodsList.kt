/*
 * Holds one page of goods results with its paging numbers and writes it to an Android Parcel. The
 * goods list is stored as a count followed by each Goods record, written by its own writeToParcel.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class GoodsList(
    val current_page: Int,
    val `data`: List<Goods>,
    val last_page: Int,
    val per_page: Int,
    val total: Int
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(current_page)
        dest.writeInt(data.size)
        data.forEach { datum: Goods -> datum.writeToParcel(dest, 0) }
        dest.writeInt(last_page)
        dest.writeInt(per_page)
        dest.writeInt(total)
    }

    companion object CREATOR : Parcelable.Creator<GoodsList> {
        override fun createFromParcel(source: Parcel): GoodsList {
            // The list is made before any read, but fields are still read in write order: current
            // page, count, items, last page, per page, total.
            val data = mutableListOf<Goods>()
            val currentPage = source.readInt()
            val dataSize = source.readInt()
            (0 until dataSize).forEach { _ -> data.add(Goods.CREATOR.createFromParcel(source)) }
            val lastPage = source.readInt()
            val perPage = source.readInt()
            val total = source.readInt()
            return GoodsList(currentPage, data, lastPage, perPage, total)
        }

        override fun newArray(size: Int) = arrayOfNulls<GoodsList>(size)
    }
}
