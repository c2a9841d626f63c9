/*
 * Holds one line of an order (prices, quantity, product and SKU ids, payment and shipping flags)
 * and sends it through an Android Parcel. writeToParcel writes the twenty fields in a fixed order,
 * and the CREATOR companion rebuilds the object by reading them back in that same order, so the
 * two lists must always change together.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderItem(val contryPrice: Double, val giftGrowth: Int, val id: Int,
                     val orderId: Int,
                     val isRemindShip: Int, val orderSn: String, val payType: String, val productAttr: String,
                     val productCategoryId: Int, val productId: Int, val productName: String, val productPic: String,
                     val productPrice: Double, val productQuantity: Double, val productSkuCode: String,
                     val productSkuId: Int,val moneyTypeSymbol: String,
                     val productSn: String,
                     val isTraceability: Int, val userCanSaleNum: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of these writes is the only wire format, since values carry no tags. Adding or
     * moving a write without the same change in createFromParcel shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeDouble(contryPrice)
            writeInt(giftGrowth)
            writeInt(id)
            writeInt(orderId)
            writeInt(isRemindShip)
            writeString(orderSn)
            writeString(payType)
            writeString(productAttr)
            writeInt(productCategoryId)
            writeInt(productId)
            writeString(productName)
            writeString(productPic)
            writeDouble(productPrice)
            writeDouble(productQuantity)
            writeString(productSkuCode)
            writeInt(productSkuId)
            writeString(moneyTypeSymbol)
            writeString(productSn)
            writeInt(isTraceability)
            writeInt(userCanSaleNum)
        }
    }

    /**
     * Because the companion is named CREATOR, Android finds it as the static CREATOR field when it
     * unparcels an OrderItem.
     */
    companion object CREATOR : Parcelable.Creator<OrderItem> {
        override fun createFromParcel(parcel: Parcel): OrderItem {
            with(parcel) {
                // Reads are positional and follow the constructor order. Each !! throws
                // NullPointerException if a string slot held null.
                return OrderItem(readDouble(), readInt(), readInt(),readInt(), readInt(), readString()!!, readString()!!,
                        readString()!!, readInt(), readInt(), readString()!!, readString()!!,
                        readDouble(), readDouble(), readString()!!, readInt(),readString()!!,
                        readString()!!, readInt(),readInt())
            }
        }

        override fun newArray(size: Int): Array<OrderItem?> {
            return arrayOfNulls(size)
        }
    }

}
