/*
 * Sends a product parameter through a Parcel as two strings, paramName first and paramValue
 * second. CREATOR reads them back in the same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One name/value parameter of a product.
 */
data class ProductParam(
    val paramName: String,
    val paramValue: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paramName)
        parcel.writeString(paramValue)
    }

    companion object CREATOR : Parcelable.Creator<ProductParam> {
        /**
         * A null string read from the Parcel becomes an empty one.
         */
        override fun createFromParcel(parcel: Parcel): ProductParam =
            ProductParam(parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int): Array<ProductParam?> = arrayOfNulls(size)
    }
}
