/*
 * Holds a mutable order summary and makes it Parcelable. writeToParcel emits the eight properties
 * in declaration order, and Creator reads them back positionally in the same order to rebuild the
 * bean.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderInfoBean(
        var id: String,
        var orderSn: String,
        var totalXdAmount: Double,
        var totalContryAmount: Double,
        var totalNum: Int,
        var moneyTypeSymbol: String,
        var status: Int,
        var payTypes: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this write sequence must be mirrored in createFromParcel, since the values are
     * read back purely by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(id)
            writeString(orderSn)
            writeDouble(totalXdAmount)
            writeDouble(totalContryAmount)
            writeInt(totalNum)
            writeString(moneyTypeSymbol)
            writeInt(status)
            writeString(payTypes)
        }
    }

    class Creator : Parcelable.Creator<OrderInfoBean> {
        override fun createFromParcel(parcel: Parcel): OrderInfoBean {
            return parcel.run {
                OrderInfoBean(
                        readString(),
                        readString(),
                        readDouble(),
                        readDouble(),
                        readInt(),
                        readString(),
                        readInt(),
                        readString()
                )
            }
        }

        /**
         * Returns an array of the requested size in which every slot is null.
         */
        override fun newArray(size: Int): Array<OrderInfoBean?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes CREATOR as a static field that Android reads to unparcel this type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrderInfoBean> = Creator()
    }
}
