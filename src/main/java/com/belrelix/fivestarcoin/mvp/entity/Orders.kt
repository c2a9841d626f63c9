package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One shop order inside a Rows group. payType "1" means paid in star coins (totalAmount), any
 * other value in country money (totalContryAmounnt). The delivery fields are vars because the
 * order list blanks them before opening the detail screen.
 */
data class Orders(
    val id: Int,
    val orderSn: String,
    val status: Int,
    val refundState: Int,
    val payType: String?,
    val shopName: String?,
    val productId: Int,
    val totalAmount: Double,
    val totalContryAmounnt: Double,
    val totalNum: Int,
    val createTime: String?,
    val receiverName: String?,
    val receiverPhone: String?,
    val receiverAddress: String?,
    var deliveryCompany: String?,
    var deliverySn: String?,
    val orderItem: OrderItem,
    val totalOrderId: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Written in constructor order; createFromParcel reads the same order. orderItem goes inline,
     * without a null marker, then totalOrderId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(orderSn)
        parcel.writeInt(status)
        parcel.writeInt(refundState)
        parcel.writeString(payType)
        parcel.writeString(shopName)
        parcel.writeInt(productId)
        parcel.writeDouble(totalAmount)
        parcel.writeDouble(totalContryAmounnt)
        parcel.writeInt(totalNum)
        parcel.writeString(createTime)
        parcel.writeString(receiverName)
        parcel.writeString(receiverPhone)
        parcel.writeString(receiverAddress)
        parcel.writeString(deliveryCompany)
        parcel.writeString(deliverySn)
        orderItem.writeToParcel(parcel, 0)
        parcel.writeInt(totalOrderId)
    }

    companion object CREATOR : Parcelable.Creator<Orders> {
        override fun createFromParcel(parcel: Parcel): Orders = Orders(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            OrderItem.createFromParcel(parcel),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<Orders?> = arrayOfNulls(size)
    }
}
