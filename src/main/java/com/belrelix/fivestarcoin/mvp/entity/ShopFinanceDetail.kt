/*
 * Carries one order's finance record, with its goods and an optional settlement, between Android
 * components by writing its fields to a Parcel and rebuilding them in the same order.
 * writeToParcel and createFromParcel must stay in lockstep, because every field is read back by
 * position. Adding, removing or reordering a field in one but not the other shifts every later
 * read.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopFinanceDetail(
    val backMoney: Int,
    val goods: List<ShopFinanceGood>,
    val goodsMoney: Double,
    val orderId: Int,
    val orderNo: String,
    val orderStatus: Int,
    val payTime: Int,
    val payType: Int,
    val refundStatus: Int,
    val refundTime: Int,
    val settlement: Settlement?,
    val settlementId: Int,
    val shopName: String
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backMoney)
        // The count is written before the goods so the reader knows how many ShopFinanceGood
        // records follow, and each good writes its own fields inline.
        parcel.writeInt(goods.size)
        for (item in goods) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeDouble(goodsMoney)
        parcel.writeInt(orderId)
        parcel.writeString(orderNo)
        parcel.writeInt(orderStatus)
        parcel.writeInt(payTime)
        parcel.writeInt(payType)
        parcel.writeInt(refundStatus)
        parcel.writeInt(refundTime)
        // A 1/0 marker precedes the nullable settlement because a missing object writes nothing.
        // For example, a null settlement writes 0, and the reader then skips Settlement's fields.
        parcel.writeInt(if (settlement != null) 1 else 0)
        if (settlement != null) {
            settlement.writeToParcel(parcel, 0)
        }
        parcel.writeInt(settlementId)
        parcel.writeString(shopName)
    }

    companion object CREATOR : Parcelable.Creator<ShopFinanceDetail> {
        override fun createFromParcel(source: Parcel): ShopFinanceDetail {
            val backMoney: Int = source.readInt()
            val goodSize: Int = source.readInt()
            val goods: MutableList<ShopFinanceGood> = mutableListOf()
            for (i in 0 until goodSize) {
                val good: ShopFinanceGood = ShopFinanceGood.CREATOR.createFromParcel(source)
                goods.add(good)
            }
            val goodsMoney: Double = source.readDouble()
            val orderId: Int = source.readInt()
            // The !! turns a null string read from the parcel into a NullPointerException instead
            // of producing a null orderNo.
            val orderNo: String = source.readString()!!
            val orderStatus: Int = source.readInt()
            val payTime: Int = source.readInt()
            val payType: Int = source.readInt()
            val refundStatus: Int = source.readInt()
            val refundTime: Int = source.readInt()
            val flags: Int = source.readInt()
            var settlement : Settlement? = null
            // Any non-zero marker means Settlement fields follow at this position in the parcel.
            if (flags != 0) {
                settlement = Settlement.CREATOR.createFromParcel(source)
            }
            val settlementId: Int = source.readInt()
            val shopName: String = source.readString()!!
            return ShopFinanceDetail(backMoney, goods, goodsMoney, orderId, orderNo, orderStatus   , payTime, payType, refundStatus, refundTime, settlement, settlementId, shopName)
        }

        override fun newArray(size: Int): Array<ShopFinanceDetail?> {
            return arrayOfNulls(size)
        }

    }
}
