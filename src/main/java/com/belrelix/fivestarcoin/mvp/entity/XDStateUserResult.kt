/*
 * Carries one page of StateUser2 rows with paging counters and makes it Parcelable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class XDStateUserResult constructor(val pageNum: Int, val rows: List<StateUser2>, val pageSize: Int, val pages: Int, val total: Int):
    Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: pageNum, then the row count and rows, then
     * pageSize, pages and total.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        // element count followed by each row's own parcel data
        source.readInt().let { size ->
            ArrayList<StateUser2>(size).apply {
                repeat(size) { add(StateUser2.CREATOR.createFromParcel(source)) }
            }
        },
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(pageNum)
        writeInt(rows.size)
        // Rows are written back to back with no per-row null marker, so a row count of 3 means
        // three StateUser2 records follow.
        rows.forEach { it.writeToParcel(dest, 0) }
        writeInt(pageSize)
        writeInt(pages)
        writeInt(total)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XDStateUserResult> = object : Parcelable.Creator<XDStateUserResult> {
            override fun createFromParcel(source: Parcel): XDStateUserResult = XDStateUserResult(source)
            override fun newArray(size: Int): Array<XDStateUserResult?> = arrayOfNulls(size)
        }
    }

}
