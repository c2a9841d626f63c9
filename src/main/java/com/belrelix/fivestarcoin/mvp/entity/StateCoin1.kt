/*
 * Carries two amount strings through an Android Parcel, written and read in the same order by way
 * of CREATOR.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class StateCoin1(val countryAmount: String, val sonCountryTotalAmount: String) : Parcelable {
    /**
     * Both reads are asserted non-null to match the non-null properties, so a null string in the
     * parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countryAmount)
        parcel.writeString(sonCountryTotalAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StateCoin1> {
        override fun createFromParcel(parcel: Parcel): StateCoin1 {
            return StateCoin1(parcel)
        }

        override fun newArray(size: Int): Array<StateCoin1?> {
            return arrayOfNulls(size)
        }
    }
}
