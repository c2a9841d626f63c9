package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Sale spec entry of GoodsDetail (saleSpec). No caller reads its content, so it carries no fields and
 * parcels as nothing.
 */
class AttrValue : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<AttrValue> {
        override fun createFromParcel(parcel: Parcel): AttrValue = AttrValue()

        override fun newArray(size: Int): Array<AttrValue?> = arrayOfNulls(size)
    }
}
