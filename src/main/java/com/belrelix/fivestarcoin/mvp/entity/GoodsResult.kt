/*
 * Wraps a list of Goods rows and flattens it into an Android Parcel as a count followed by each
 * row. The Parcel constructor reads them back in the same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class GoodsResult(
    val rows: List<Goods>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<Goods>(size).apply {
                var remaining = size
                while (remaining != 0) {
                    add(Goods.CREATOR.createFromParcel(parcel))
                    remaining--
                }
            }
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rows.size)
        for (goods in rows) {
            goods.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GoodsResult> {
        override fun createFromParcel(parcel: Parcel): GoodsResult {
            return GoodsResult(parcel)
        }

        override fun newArray(size: Int): Array<GoodsResult?> {
            return arrayOfNulls(size)
        }
    }
}
