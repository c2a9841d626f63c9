/*
 * Wraps a single ShopItem so it can travel as a Parcelable. Its parcel form is just the ShopItem's
 * own fields, with nothing added.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopInfoResult(
        val shop: ShopItem
) : Parcelable {
    constructor(parcel: Parcel) : this(
            ShopItem.createFromParcel(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writing is delegated entirely to the nested shop, and the Parcel constructor reads it
        // back through ShopItem.createFromParcel.
        shop.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<ShopInfoResult> {
        override fun createFromParcel(parcel: Parcel): ShopInfoResult {
            return ShopInfoResult(parcel)
        }

        override fun newArray(size: Int): Array<ShopInfoResult?> {
            return arrayOfNulls(size)
        }
    }
}
