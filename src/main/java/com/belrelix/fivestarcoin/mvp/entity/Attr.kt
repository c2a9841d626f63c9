package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Spec entry of GoodsDetail (spec). No caller reads its content, so it carries no fields and
 * parcels as nothing.
 */
class Attr : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<Attr> {
        override fun createFromParcel(parcel: Parcel): Attr = Attr()

        override fun newArray(size: Int): Array<Attr?> = arrayOfNulls(size)
    }
}
