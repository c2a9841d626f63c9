/*
 * Holds one page of order results (page number, page count, total and an optional list of Rows)
 * for passing through a Parcel. The nullable list is encoded as a presence flag, then a size, then
 * each Rows item.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderTypeResult(val pageNum: Int, val rows: List<Rows>?, val pages: Int, val total: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(pageNum)
            // A 1 flag and the size come before the items, and null writes only 0. This keeps null
            // distinct from empty, which writes 1 then 0.
            if (rows != null) {
                writeInt(1)
                writeInt(rows.size)
                rows.forEach {
                    it.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }
            writeInt(pages)
            writeInt(total)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderTypeResult> {
        override fun createFromParcel(parcel: Parcel): OrderTypeResult {
            with(parcel) {
                val pageNum = readInt()
                val rows = if (readInt() != 0) {
                    val iniValue = readInt()
                    val rows = ArrayList<Rows>(iniValue)
                    for (i in 0 until iniValue) {
                        rows.add(Rows.createFromParcel(this))
                    }
                    rows
                } else {
                    null
                }
                // The two trailing readInt calls run left to right, yielding pages then total.
                // They are correct only if each Rows item consumed exactly what it wrote.
                return OrderTypeResult(pageNum, rows, readInt(), readInt())
            }
        }

        override fun newArray(size: Int): Array<OrderTypeResult?> {
            return arrayOfNulls(size)
        }
    }
}
