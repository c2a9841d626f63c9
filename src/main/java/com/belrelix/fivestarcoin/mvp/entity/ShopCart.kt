/*
 * Groups one shop's cart items with totals, shipping and selection state, and moves it through a
 * Parcel. The list goes out as a count then CartItems between fixed fields; createFromParcel reads
 * leading fields into locals, loops the list, and reads the rest inline.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopCart(
    val goodsMoney: Double,
    val isFreeShipping: Boolean,
    val isInvoice: Int,
    val list: List<CartItem>,
    val promotionMoney: Int,
    val shopId: Int,
    val shopName: String,
    val userId: Int,
    var isSelected: Boolean,
    var freight: Double = 0.0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(goodsMoney)
        // Booleans travel as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (isFreeShipping) 1 else 0)
        parcel.writeInt(isInvoice)
        parcel.writeInt(list.size)
        list.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(promotionMoney)
        parcel.writeInt(shopId)
        parcel.writeString(shopName)
        parcel.writeInt(userId)
        parcel.writeInt(if (isSelected) 1 else 0)
        // freight is always written, even at its 0.0 default, so the reader always ends with a
        // double.
        parcel.writeDouble(freight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopCart> {
        override fun createFromParcel(parcel: Parcel): ShopCart {
            val goodsMoney = parcel.readDouble()
            val isFreeShipping = parcel.readInt() != 0
            val isInvoice = parcel.readInt()
            var size = parcel.readInt()
            val list = ArrayList<CartItem>(size)
            while (size-- != 0) {
                list.add(CartItem.CREATOR.createFromParcel(parcel))
            }
            // Remaining reads run as the arguments are evaluated left to right, matching the write
            // order.
            return ShopCart(
                goodsMoney,
                isFreeShipping,
                isInvoice,
                list,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ShopCart?> {
            return arrayOfNulls(size)
        }
    }
}
