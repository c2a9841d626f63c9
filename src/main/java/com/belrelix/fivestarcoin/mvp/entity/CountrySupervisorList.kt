/*
 * Holds one page of country supervisor rows plus paging metadata and carries it through an Android
 * Parcel. The secondary constructor reads values in exactly the order writeToParcel writes them:
 * two flags, pageNum, pageSize, pages, the rows, then total. Reordering either side alone shifts
 * every later value.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class CountrySupervisorList(
    var isFirstPage: Boolean,
    var isLastPage: Boolean,
    var pageNum: Int,
    var pageSize: Int,
    var pages: Int,
    var rows: MutableList<CountrySupervisor>,
    var total: Int
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        mutableListOf<CountrySupervisor>().apply {
            // rows are stored as a count followed by each item
            repeat(parcel.readInt()) { add(CountrySupervisor.CREATOR.createFromParcel(parcel)) }
        },
        parcel.readInt()
    ) {
    }



    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as ints: true is written as 1 and false as 0, and the constructor reads
        // any nonzero value as true.
        parcel.writeInt(if (isFirstPage) 1 else 0)
        parcel.writeInt(if (isLastPage) 1 else 0)
        parcel.writeInt(pageNum)
        parcel.writeInt(pageSize)
        parcel.writeInt(pages)
        parcel.writeInt(rows.size)
        // Each row writes itself with flags 0 and is read back through CountrySupervisor.CREATOR,
        // so that class's own read and write order must also match.
        rows.forEach{it.writeToParcel(parcel,0)}
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountrySupervisorList> {
        override fun createFromParcel(parcel: Parcel): CountrySupervisorList {
            return CountrySupervisorList(parcel)
        }

        override fun newArray(size: Int): Array<CountrySupervisorList?> {
            return arrayOfNulls(size)
        }
    }
}
