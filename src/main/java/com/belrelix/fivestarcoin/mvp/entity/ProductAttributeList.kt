/*
 * Sends a product's attribute group through a Parcel. writeToParcel writes key and then the value
 * list, and CREATOR reads them back in that same order, so the two must change together.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One attribute group of a product, e.g. key "Colour" with value ["Red", "Blue"].
 */
data class ProductAttributeList(
    val key: String,
    val value: List<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeStringList(value)
    }

    companion object CREATOR : Parcelable.Creator<ProductAttributeList> {
        /**
         * A null key or list read back becomes an empty string or an empty list, which keeps both
         * fields non-null.
         */
        override fun createFromParcel(parcel: Parcel): ProductAttributeList =
            ProductAttributeList(parcel.readString() ?: "", parcel.createStringArrayList() ?: ArrayList())

        override fun newArray(size: Int): Array<ProductAttributeList?> = arrayOfNulls(size)
    }
}
