/*
 * Holds one after-sale service record and lets Android pass it between components as a Parcelable.
 * CREATOR hands each parcel to the secondary constructor, which reads fields in exactly the order
 * writeToParcel writes them. The goods list travels behind a presence flag, so a null list
 * survives the round trip. Any field that is added, removed or reordered must change on both sides
 * together.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class AfterSaleStatusDetail(
    val createTime: Int,
    val expressType: Int,
    val glists: List<AfterSaleGoodsItem>?,
    val goodsServiceType: Int,
    val isClose: Int,
    val isShopAgree: Int,
    val disagreeRemark: String,
    val isShopSend: Int,
    val isUserSendGoods: Int,
    val orderId: Int,
    val orderNo: String,
    val refundableMoney: Double,
    val serviceAnnex: String,
    val serviceRemark: String,
    val serviceStatus: Int,
    val serviceType: Int,
    val serviceTypeText: String,
    val shopExpressName: String,
    val shopName: String,
    val shopAddress: String,
    val shopPhone: String,
    val shopExpressNo: String,
    val refundTime: Long,
    val userName: String,
    val userAddress: String?,
    val userPhone: String?,
    val expressNo: String?,
    val payType: Int,
    val statusText: String?
): Parcelable {
    /**
     * Each read must match the type and position of the matching write, or every later field
     * shifts. The five nullable fields are read without !!, so a null written for them comes back
     * as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        readGlists(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    companion object CREATOR : Parcelable.Creator<AfterSaleStatusDetail> {
        override fun createFromParcel(parcel: Parcel): AfterSaleStatusDetail {
            return AfterSaleStatusDetail(parcel)
        }

        override fun newArray(size: Int): Array<AfterSaleStatusDetail?> {
            // Parcel uses this when it reads an array of these records; every slot starts as null.
            return arrayOfNulls(size)
        }

        // The list is stored as a presence flag, then its size and the items.
        private fun readGlists(parcel: Parcel): List<AfterSaleGoodsItem>? {
            // A flag of 0 means writeToParcel saw a null list. For a two-item list the parcel
            // holds 1, then 2, then both items' fields.
            if (parcel.readInt() == 0) {
                return null
            }
            val size = parcel.readInt()
            val list = ArrayList<AfterSaleGoodsItem>(size)
            repeat(size) {
                // Items carry no separators, so each item's creator must consume exactly what its
                // own writeToParcel wrote.
                list.add(parcelCreator<AfterSaleGoodsItem>().createFromParcel(parcel))
            }
            return list
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(createTime)
        parcel.writeInt(expressType)
        // This branch mirrors readGlists: flag, then count, then the items.
        if (glists != null) {
            parcel.writeInt(1)
            parcel.writeInt(glists.size)
            glists.forEach { gItem->
                gItem.writeToParcel(parcel,0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(goodsServiceType)
        parcel.writeInt(isClose)
        parcel.writeInt(isShopAgree)
        parcel.writeString(disagreeRemark)
        parcel.writeInt(isShopSend)
        parcel.writeInt(isUserSendGoods)
        parcel.writeInt(orderId)
        parcel.writeString(orderNo)
        parcel.writeDouble(refundableMoney)
        parcel.writeString(serviceAnnex)
        parcel.writeString(serviceRemark)
        parcel.writeInt(serviceStatus)
        parcel.writeInt(serviceType)
        parcel.writeString(serviceTypeText)
        parcel.writeString(shopExpressName)
        parcel.writeString(shopName)
        parcel.writeString(shopAddress)
        parcel.writeString(shopPhone)
        parcel.writeString(shopExpressNo)
        // refundTime is a Long, so reading it with readInt would misalign the fields after it.
        parcel.writeLong(refundTime)
        parcel.writeString(userName)
        // writeString accepts null, so the nullable fields need no extra flag.
        parcel.writeString(userAddress)
        parcel.writeString(userPhone)
        parcel.writeString(expressNo)
        parcel.writeInt(payType)
        parcel.writeString(statusText)
    }

    /**
     * Returning 0 reports no file descriptors in the flattened data.
     */
    override fun describeContents(): Int {
        return 0
    }


}
