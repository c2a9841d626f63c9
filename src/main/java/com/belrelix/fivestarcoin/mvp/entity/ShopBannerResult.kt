/*
 * Carries a banner id, image string and file type, Parcelable so it can pass between Android
 * components. All three fields are strings written and read in one fixed order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopBannerResult(
    val id: String,
    val image: String,
    val fileType:String
): Parcelable {
    /**
     * Reads id, image, fileType in the order writeToParcel writes them; swapping two reads swaps
     * those values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(image)
        parcel.writeString(fileType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android uses this Creator to rebuild a banner from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ShopBannerResult> {
        override fun createFromParcel(parcel: Parcel): ShopBannerResult {
            return ShopBannerResult(parcel)
        }

        override fun newArray(size: Int): Array<ShopBannerResult?> {
            return arrayOfNulls(size)
        }
    }
}
