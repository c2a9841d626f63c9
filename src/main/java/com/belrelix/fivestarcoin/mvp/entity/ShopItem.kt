/*
 * Represents a shop as a follow flag, an id, an image and a name, parcelled as two ints followed
 * by two strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopItem(
        var isfollow: Int,
        val shopId: Int,
        val shopImg: String,
        val shopName: String
) : Parcelable {
    /**
     * isfollow is read before shopId, matching writeToParcel. Both are ints, so reversing the
     * order on either side would swap them without any error.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isfollow)
        parcel.writeInt(shopId)
        parcel.writeString(shopImg)
        parcel.writeString(shopName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopItem> {
        override fun createFromParcel(parcel: Parcel): ShopItem {
            return ShopItem(parcel)
        }

        override fun newArray(size: Int): Array<ShopItem?> {
            return arrayOfNulls(size)
        }
    }
}
