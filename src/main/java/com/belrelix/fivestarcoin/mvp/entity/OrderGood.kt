/*
 * Carries one ordered product line and lets Android pass it between components as a Parcel.
 * writeToParcel flattens the fourteen constructor values in declaration order, and Creator
 * rebuilds an OrderGood by reading them back in that same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderGood(val contryPrice: Double, val productAttr: String, val productCategoryId: Int, val productId: Int, val productName: String, val productPic: String, val productPrice: Double, val productQuantity: Int, val productSkuCode: String, val productSkuId: Int, val productSn: String, val orderId: Int, val orderSn: String, val isSelected: Boolean) : Parcelable {
    override fun describeContents() = 0

    /**
     * Each write must line up with the matching read in createFromParcel, because the Parcel holds
     * no field names; adding or moving a field on one side only shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeDouble(contryPrice)
            writeString(productAttr)
            writeInt(productCategoryId)
            writeInt(productId)
            writeString(productName)
            writeString(productPic)
            writeDouble(productPrice)
            writeInt(productQuantity)
            writeString(productSkuCode)
            writeInt(productSkuId)
            writeString(productSn)
            writeInt(orderId)
            writeString(orderSn)
            // The Boolean travels as an Int, 1 for true and 0 for false.
            writeInt(if (isSelected) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<OrderGood> {
        override fun createFromParcel(p: Parcel): OrderGood {
            return p.run {
                // Arguments are positional, so their order is the parcel order; the final Int
                // becomes true for any nonzero value, so 1 gives true and 0 gives false.
                OrderGood(
                        readDouble(),
                        readString(),
                        readInt(),
                        readInt(),
                        readString(),
                        readString(),
                        readDouble(),
                        readInt(),
                        readString(),
                        readInt(),
                        readString(),
                        readInt(),
                        readString(),
                        readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<OrderGood?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderGood> = Creator()
    }
}
