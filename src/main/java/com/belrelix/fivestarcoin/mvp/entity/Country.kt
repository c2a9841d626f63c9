package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A country or area from the area list. Every field has a default, so Country() is an empty row.
 * selected is list state only and is not parcelled; the adapter reads it as isSelected.
 */
data class Country(
    var id: String = "",
    var name: String = "",
    var tel: String = "",
    var countryCode: String = "",
    var language: String = "",
    var imge: String = ""
) : Parcelable {

    var selected: Boolean = false

    val isSelected: Boolean
        get() = selected

    override fun describeContents(): Int = 0

    /**
     * Written in constructor order; createFromParcel reads the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(tel)
        parcel.writeString(countryCode)
        parcel.writeString(language)
        parcel.writeString(imge)
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country = Country(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
