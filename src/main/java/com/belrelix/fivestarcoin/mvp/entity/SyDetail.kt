/*
 * Holds nine string fields describing a product's customs and origin record, and lets Android pass
 * it between components as a Parcelable; writeToParcel and the Parcel constructor must handle the
 * fields in one shared order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SyDetail(var chineseCustomsNum: String,
               var departureCountry:String,
               var importedCoast:String,
               var loadingPort:String,
               var originCountry:String,
               var productName:String,
               var productPic:String,
               var qualityQuarantineNum:String,
               var transportMode:String):Parcelable {
    /**
     * Reads the nine strings back in exactly the order writeToParcel wrote them; reordering either
     * side silently swaps field values, and a null string in the parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chineseCustomsNum)
        parcel.writeString(departureCountry)
        parcel.writeString(importedCoast)
        parcel.writeString(loadingPort)
        parcel.writeString(originCountry)
        parcel.writeString(productName)
        parcel.writeString(productPic)
        parcel.writeString(qualityQuarantineNum)
        parcel.writeString(transportMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field that Android's unparceling looks up.
     */
    companion object CREATOR : Parcelable.Creator<SyDetail> {
        override fun createFromParcel(parcel: Parcel): SyDetail {
            return SyDetail(parcel)
        }

        override fun newArray(size: Int): Array<SyDetail?> {
            return arrayOfNulls(size)
        }
    }

}
