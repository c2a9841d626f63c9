/*
 * Describes one after-sale record with its optional list of AfterSaleGoods and parcels it. Each
 * goods entry's own Parcel layout is nested inside this one, so the whole record crosses component
 * boundaries in a single Parcel.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class AfterSaleResultItem(
        val glists: List<AfterSaleGoods>?,
        val goodsServiceTypeText: String, //售后类型
        val id: Int,
        val orderId: Int,
        val orderNo: String, //订单唯一标识
        val statusText: String, //审核状态文本,
        val payType: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 or 1 marks whether glists is null, so null survives the round trip as
        // distinct from an empty list. A non-null list then writes its size before its entries.
        if (glists == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(glists.size)
            glists.forEach {
                it.writeToParcel(parcel, 0)
            }
        }
        parcel.writeString(goodsServiceTypeText)
        parcel.writeInt(id)
        parcel.writeInt(orderId)
        parcel.writeString(orderNo)
        parcel.writeString(statusText)
        parcel.writeInt(payType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AfterSaleResultItem> {
        override fun createFromParcel(parcel: Parcel): AfterSaleResultItem {
            return AfterSaleResultItem(
                    if (parcel.readInt() == 0) null else ArrayList<AfterSaleGoods>().apply {
                        repeat(parcel.readInt()) {
                            add(AfterSaleGoods.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<AfterSaleResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
