/*
 * Holds one ordered product's id, attribute, picture, name and quantity as strings, and flattens
 * them into an Android Parcel. writeToParcel writes the five fields in declaration order, and
 * Creator.createFromParcel reads them back in that same order. OrderMessageExtra calls both
 * methods directly to nest its item list.
 */
package com.belrelix.fivestarcoin.mvp.view.message

import android.os.Parcel
import android.os.Parcelable

data class OrderDetailMessageExtra(
    var productId: String = "",
    var productAttr: String = "",
    var productPic: String = "",
    var productName: String = "",
    var productQuantity: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        parcel.writeString(productAttr)
        parcel.writeString(productPic)
        parcel.writeString(productName)
        parcel.writeString(productQuantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailMessageExtra> = Creator()
    }

    class Creator : Parcelable.Creator<OrderDetailMessageExtra> {
        override fun createFromParcel(source: Parcel): OrderDetailMessageExtra {
            // Reads must follow the exact write order: all fields are strings, so swapping two
            // would silently mix up values rather than fail.
            return OrderDetailMessageExtra(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderDetailMessageExtra?> {
            return arrayOfNulls(size)
        }
    }

}
