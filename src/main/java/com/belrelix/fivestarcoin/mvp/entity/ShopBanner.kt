/*
 * Holds a banner image with separate Android and iOS link strings, parceled as three strings in
 * declaration order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopBanner(val androidHref:String,
                      val bannerImg:String,
                      val iosHref:String):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(androidHref)
        parcel.writeString(bannerImg)
        parcel.writeString(iosHref)
    }

    companion object CREATOR : Parcelable.Creator<ShopBanner> {
        override fun createFromParcel(parcel: Parcel): ShopBanner {
            // Reads are positional, so swapping two fields here or in writeToParcel would silently
            // exchange values, since all three are strings and no type check catches it.
            return ShopBanner(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShopBanner?> {
            return arrayOfNulls(size)
        }
    }
}
