/*
 * Carries one page of StateUser rows plus its paging counters across a Parcel. The row list is
 * written as a count followed by each row's own parcel encoding, and createFromParcel reads back
 * in the same order: pageNum, rows, pageSize, pages, total.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class StateUserResult(
    val pageNum: Int,
    val rows: List<StateUser>,
    val pageSize: Int,
    val pages: Int,
    val total: Int
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StateUserResult> =
            object : Parcelable.Creator<StateUserResult> {
                override fun createFromParcel(source: Parcel): StateUserResult {
                    return StateUserResult(
                        source.readInt(),
                        source.run {
                            // The count written by writeToParcel tells how many rows to rebuild;
                            // with a count of 0 the list comes back empty.
                            val size = readInt()
                            mutableListOf<StateUser>().apply {
                                repeat(size) {
                                    add(StateUser.CREATOR.createFromParcel(source))
                                }
                            }
                        },
                        source.readInt(),
                        source.readInt(),
                        source.readInt()
                    )
                }

                override fun newArray(size: Int): Array<StateUserResult?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pageNum)
        dest.writeInt(rows.size)
        rows.forEach {
            // Rows are written back to back with no flag or separator, so StateUser.CREATOR must
            // consume exactly what StateUser.writeToParcel produces or the trailing counters will
            // be misread.
            it.writeToParcel(dest, 0)
        }
        dest.writeInt(pageSize)
        dest.writeInt(pages)
        dest.writeInt(total)
    }
}
