/*
 * Holds an order count, a state code and a refund count, written to a Parcel as three ints in that
 * order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderStatusNum(var orderNum: Int, var orderState: Int, var refundNum: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.orderNum)
        parcel.writeInt(this.orderState)
        parcel.writeInt(this.refundNum)
    }

    class Creator : Parcelable.Creator<OrderStatusNum> {
        override fun createFromParcel(source: Parcel): OrderStatusNum {
            return OrderStatusNum(source.readInt(), source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<OrderStatusNum?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
