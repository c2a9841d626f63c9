/*
 * Holds one finance record and copies it field by field through a Parcel. The Parcel constructor
 * reads values in the same order writeToParcel writes them, and CREATOR simply calls that
 * constructor.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopFinanceResultItem(
        val avatar: String,
        val content: String,
        val time: String,
        val money: Double,
        val nickname: String,
        val orderno: String,
        val paytype: Int,
        val type: Int
) : Parcelable {
    /**
     * Values are read by position only. The fifth and sixth strings read are nickname and orderno,
     * and the last two ints are paytype then type, so swapping two same-typed fields on either
     * side silently mixes their values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(content)
        parcel.writeString(time)
        parcel.writeDouble(money)
        parcel.writeString(nickname)
        parcel.writeString(orderno)
        parcel.writeInt(paytype)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopFinanceResultItem> {
        override fun createFromParcel(parcel: Parcel): ShopFinanceResultItem {
            return ShopFinanceResultItem(parcel)
        }

        override fun newArray(size: Int): Array<ShopFinanceResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
