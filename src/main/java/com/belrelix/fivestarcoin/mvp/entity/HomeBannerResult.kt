/*
 * Describes one banner entry by image URL, language, month-day label and id, and flattens these
 * four strings into an Android Parcel.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class HomeBannerResult(
    val imageUrl: String,
    val language: String,
    val monthDay: String,
    val id:String
) : Parcelable {
    /**
     * Reads the four strings back in write order. Since all are written non-null, the !! checks
     * fail only on a parcel that writeToParcel did not produce.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(language)
        parcel.writeString(monthDay)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeBannerResult> {
        override fun createFromParcel(parcel: Parcel): HomeBannerResult {
            return HomeBannerResult(parcel)
        }

        override fun newArray(size: Int): Array<HomeBannerResult?> {
            return arrayOfNulls(size)
        }
    }
}
