/*
 * Holds one page of JiChengData rows together with paging counters, and makes the page Parcelable.
 * writeToParcel writes the two flags as ints, then pageNum, pageSize and pages, then the row count
 * and each row, then total. createFromParcel reads these back in the same sequence and hands each
 * row to JiChengData.CREATOR.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class JiChengListResult(
    var isFirstPage: Boolean,
    var isLastPage: Boolean,
    var pageNum: Int,
    var pageSize: Int,
    var pages: Int,
    var rows: MutableList<JiChengData>,
    var total: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go out as 1 or 0, and on reading any nonzero value counts as true.
        parcel.writeInt(if (isFirstPage) 1 else 0)
        parcel.writeInt(if (isLastPage) 1 else 0)
        parcel.writeInt(pageNum)
        parcel.writeInt(pageSize)
        parcel.writeInt(pages)
        parcel.writeInt(rows.size)
        rows.forEach {
            // Rows are written inline, so two rows put the count 2 and both rows' slots ahead of
            // total.
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(total)
    }

    class Creator : Parcelable.Creator<JiChengListResult> {
        override fun createFromParcel(parcel: Parcel): JiChengListResult {
            return JiChengListResult(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                // row count is written before the rows
                parcel.readInt().let { size ->
                    ArrayList<JiChengData>(size).apply {
                        // Reads exactly as many rows as were counted; a count of 0 yields an empty
                        // list and total is read next.
                        repeat(size) {
                            add(JiChengData.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<out JiChengListResult?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Static CREATOR is the entry point Android uses to unparcel this page.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JiChengListResult> = Creator()
    }
}
