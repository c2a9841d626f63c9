/*
 * Holds one page of goods comments, with per-category counts and paging numbers, and flattens it
 * into an Android Parcel. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order. The comment list sits between current_page and goodNum, written as a count
 * followed by each item's own record.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class GoodsCommentResult(
    val badNum: Int,
    val bestNum: Int,
    val current_page: Int,
    val data: List<GoodsCommentItem>,
    val goodNum: Int,
    val last_page: Int,
    val per_page: Int,
    val picNum: Int,
    val sum: Int,
    val total: Int
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. For example, a page with two
     * comments reads three ints, a count of 2, two item records and then six more ints. Moving any
     * read shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { size ->
            ArrayList<GoodsCommentItem>(size).apply {
                var remaining = size
                while (remaining != 0) {
                    // Each call consumes one item record, so GoodsCommentItem.CREATOR must read
                    // exactly what the item's writeToParcel wrote.
                    add(GoodsCommentItem.CREATOR.createFromParcel(parcel))
                    remaining--
                }
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(badNum)
        parcel.writeInt(bestNum)
        parcel.writeInt(current_page)
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeInt(goodNum)
        parcel.writeInt(last_page)
        parcel.writeInt(per_page)
        parcel.writeInt(picNum)
        parcel.writeInt(sum)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodsCommentResult> {
        override fun createFromParcel(parcel: Parcel): GoodsCommentResult {
            return GoodsCommentResult(parcel)
        }

        override fun newArray(size: Int): Array<GoodsCommentResult?> {
            return arrayOfNulls(size)
        }
    }
}
