/*
 * Carries one page of ReplaceData rows with its paging counters, and parcels the whole page as one
 * flat stream. writeToParcel writes the two flags as ints, then the counters, a row count, each
 * row inline and finally total. createFromParcel reads that same sequence back, so a change to
 * either method needs the same change in the other.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ReplaceList(var isFirstPage: Boolean,
                       var isLastPage: Boolean,
                       var pageNum: Int,
                       var pageSize: Int,
                       var pages: Int,
                       var rows: MutableList<ReplaceData>,
                       var total: Int) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ReplaceList> {
        override fun createFromParcel(parcel: Parcel): ReplaceList {
            // Booleans travel as ints, and any nonzero value reads back as true, which matches the
            // 1/0 written below.
            val firstPage = parcel.readInt() != 0
            val lastPage = parcel.readInt() != 0
            val pageNum = parcel.readInt()
            val pageSize = parcel.readInt()
            val pages = parcel.readInt()
            // The count tells how many nested records follow. For example, 3 means three
            // ReplaceData reads, and then total.
            val rowCount = parcel.readInt()
            val rows = arrayListOf<ReplaceData>()
            for (i in 0 until rowCount) {
                // Each row reads its own two ints and five strings from the shared parcel, which
                // leaves the position at the next row.
                rows.add(ReplaceData.createFromParcel(parcel))
            }
            // total is read last because it was written after the rows. Reading it earlier would
            // return row data.
            val total = parcel.readInt()
            return ReplaceList(firstPage, lastPage, pageNum, pageSize, pages, rows, total)
        }

        override fun newArray(size: Int): Array<ReplaceList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.isFirstPage) 1 else 0)
        parcel.writeInt(if (this.isLastPage) 1 else 0)
        parcel.writeInt(this.pageNum)
        parcel.writeInt(this.pageSize)
        parcel.writeInt(this.pages)
        // The size goes before the rows so the reader knows where the list ends.
        parcel.writeInt(this.rows.size)
        for (item in this.rows) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeInt(this.total)
    }
}
