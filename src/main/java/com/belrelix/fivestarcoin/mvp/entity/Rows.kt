package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A group of orders paid together. The screens also build single-order rows, by position or with
 * only orders, refundState, status and payType named, so every other field has a default.
 * userId and totalAmount fill the Int and Double slots of the positional call; no screen reads them.
 */
data class Rows(
    val orders: List<Orders>,
    val id: Int = 0,
    @SerializedName("isSingleItem")
    private val singleItem: Int = 0,
    val totalNum: Int = 0,
    val itemImgUrls: List<String> = ArrayList(),
    val refundState: Int = 0,
    val status: Int = 0,
    val totalContryAmount: Double = 0.0,
    val totalXdAmount: Double = 0.0,
    val orderSn: String = "",
    val userId: Int = 0,
    val totalAmount: Double = 0.0,
    val payType: String = ""
) : Parcelable {

    /**
     * 1 when the group holds a single product.
     */
    fun isSingleItem(): Int = singleItem

    override fun describeContents(): Int = 0

    /**
     * Written in constructor order, orders as a count followed by each order; createFromParcel
     * reads the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orders.size)
        orders.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(id)
        parcel.writeInt(singleItem)
        parcel.writeInt(totalNum)
        parcel.writeStringList(itemImgUrls)
        parcel.writeInt(refundState)
        parcel.writeInt(status)
        parcel.writeDouble(totalContryAmount)
        parcel.writeDouble(totalXdAmount)
        parcel.writeString(orderSn)
        parcel.writeInt(userId)
        parcel.writeDouble(totalAmount)
        parcel.writeString(payType)
    }

    companion object CREATOR : Parcelable.Creator<Rows> {
        override fun createFromParcel(parcel: Parcel): Rows {
            val orders = ArrayList<Orders>()
            repeat(parcel.readInt()) { orders.add(Orders.createFromParcel(parcel)) }
            return Rows(
                orders,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList() ?: ArrayList(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString() ?: "",
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<Rows?> = arrayOfNulls(size)
    }
}
