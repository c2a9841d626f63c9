/*
 * Carries one after-sale order, with its shop, amounts and optional goods list, through an Android
 * Parcel. writeToParcel writes the fields in declaration order, and createFromParcel reads them
 * back in that same order. Adding, removing or reordering a field therefore means changing both
 * methods together. The goods list is written behind a presence flag and a count, and each good is
 * handed to OrderGood's own parcel code.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderAfterItem(
    val status: Int,
    val confirmStatus: Int,
    val deleteStatus: Int,
    val orderType: Int,
    val payType: Int,
    val orderSn: String,
    val id: Int,
    val payAmount: Double,
    val shopId: Int,
    val shopName: String,
    val totalAmount: Double,
    val totalContryAmounnt: Double,
    val orderItemList: List<OrderGood>?,
    val isRemindShip: Int,
    val quantity: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
        parcel.writeInt(confirmStatus)
        parcel.writeInt(deleteStatus)
        parcel.writeInt(orderType)
        parcel.writeInt(payType)
        parcel.writeString(orderSn)
        parcel.writeInt(id)
        parcel.writeDouble(payAmount)
        parcel.writeInt(shopId)
        parcel.writeString(shopName)
        parcel.writeDouble(totalAmount)
        parcel.writeDouble(totalContryAmounnt)
        // The list is written as a presence flag and then a count. A list of two goods writes 1,
        // then 2, then both goods. A null list writes just 0, which the reader turns back into
        // null rather than an empty list.
        orderItemList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                i.writeToParcel(parcel, 0)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeInt(isRemindShip)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderAfterItem> {
        override fun createFromParcel(parcel: Parcel): OrderAfterItem {
            return OrderAfterItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.run {
                    // Reads the flag written above. A non-zero flag means a count follows, and
                    // then that many OrderGood entries are read off the same parcel in sequence.
                    if (readInt() != 0) {
                        val tmp = mutableListOf<OrderGood>()
                        val size = readInt()
                        for (i in 0 until size) {
                            tmp.add(OrderGood.CREATOR.createFromParcel(this))
                        }
                        tmp
                    } else null
                },
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderAfterItem?> {
            return arrayOfNulls(size)
        }
    }
}
