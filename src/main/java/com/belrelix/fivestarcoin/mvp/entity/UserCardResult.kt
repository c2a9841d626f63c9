/*
 * Holds one page of user card rows plus its paging data, and can pass through an Android Parcel:
 * writeToParcel writes the fields in a fixed order, and the nested Creator reads them back in
 * exactly that order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class UserCardResult(val isFirstPage: Boolean, val isLastPage: Boolean, val pageNum: String,
                          val pageSize: String, val pages: String, val rows: List<Row>,
                          val total: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as ints, 1 or 0, and createFromParcel turns any nonzero value back
        // into true.
        dest.writeInt(if (isFirstPage) 1 else 0)
        dest.writeInt(if (isLastPage) 1 else 0)
        dest.writeString(pageNum)
        dest.writeString(pageSize)
        dest.writeString(pages)
        // The row count goes before the rows so the reader knows how many Row entries to read, for
        // example 3 followed by three rows and then total.
        dest.writeInt(rows.size)
        rows.forEach { it.writeToParcel(dest, 0) }
        dest.writeString(total)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<UserCardResult> {
        /**
         * Each read must match the writeToParcel order; a shift by one field would misread every
         * value after it.
         */
        override fun createFromParcel(source: Parcel): UserCardResult {
            val isFirstPage = source.readInt() != 0
            val isLastPage = source.readInt() != 0
            val pageNum = source.readString()
            val pageSize = source.readString()
            val pages = source.readString()
            val size = source.readInt()
            val list = ArrayList<Row>(size)
            for (i in 0 until size) {
                list.add(Row.CREATOR.createFromParcel(source))
            }
            val total = source.readString()
            return UserCardResult(isFirstPage, isLastPage, pageNum, pageSize,
                    pages, list, total)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<UserCardResult?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserCardResult> = Creator()
    }
}
