/*
 * Holds a shop's id, image, name, telephone and isGz value, written to a Parcel as two ints then
 * three strings. createFromParcel reads them back by position, so both sequences must keep the
 * same field order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/** ================================================
 * label: 店铺实体
 *
 */
data class Shop(val isGz: Int,
                val shopId: Int,
                val shopImg: String,
                val shopName: String,
                val shopTel: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isGz)
        parcel.writeInt(shopId)
        parcel.writeString(shopImg)
        parcel.writeString(shopName)
        parcel.writeString(shopTel)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Shop> {
        override fun createFromParcel(parcel: Parcel): Shop {
            // Arguments are evaluated left to right, so each read lines up with the matching write
            // above.
            return Shop(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Shop?> {
            return arrayOfNulls(size)
        }
    }
}
