/*
 * Packs one page of after-sale orders, with the page number, page count and total, into a Parcel
 * and rebuilds it. The rows come right after pageNum, behind a presence flag and a count, and each
 * row is handed to OrderAfterItem. The reader must therefore take the fields in exactly this
 * order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 售后订单信息
 */
data class OrderAfterSale(
    //当前页数
    val pageNum: Int,
    //售后订单信息
    val rows: List<OrderAfterItem>?,
    //页数
    val pages: Int,
    //总条数
    val total: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pageNum)
        // An empty list writes 1, 0 and comes back as an empty list. Only null writes the single 0
        // that reads back as null.
        rows?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for (i in it) {
                    i.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }

        parcel.writeInt(pages)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderAfterSale> {
        override fun createFromParcel(parcel: Parcel): OrderAfterSale {
            return OrderAfterSale(
                parcel.readInt(),
                parcel.run {
                    if (readInt() != 0) {
                        val tmp = mutableListOf<OrderAfterItem>()
                        val size = readInt()
                        for (i in 0 until size) {
                            tmp.add(OrderAfterItem.CREATOR.createFromParcel(this))
                        }
                        tmp
                    } else null
                },
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderAfterSale?> {
            return arrayOfNulls(size)
        }
    }
}
