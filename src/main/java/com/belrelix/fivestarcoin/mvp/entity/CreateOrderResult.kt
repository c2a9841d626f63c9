/*
 * Carries an order's total, serial string and id through an Android Parcel, read back in the
 * written order: double, string, int. The defaults make CreateOrderResult() yield 0.0, an empty
 * orderSn and id 0.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class CreateOrderResult(
    var totalAmount: Double = 0.toDouble(),
    var orderSn: String = "",
    var id: Int= 0
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(totalAmount)
        parcel.writeString(orderSn)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateOrderResult> {
        override fun createFromParcel(parcel: Parcel): CreateOrderResult {
            return CreateOrderResult(parcel)
        }

        override fun newArray(size: Int): Array<CreateOrderResult?> {
            return arrayOfNulls(size)
        }
    }
}
