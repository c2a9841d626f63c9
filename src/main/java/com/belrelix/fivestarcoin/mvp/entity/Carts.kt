/*
 * A cart summary that holds an optional list of per-shop carts plus totals, and that can be
 * written to and rebuilt from a Parcel. The list is written as a presence flag, then a count, then
 * each ShopCart's own parcel data, followed by the three totals. createFromParcel reads these
 * values in the same order, so a null list and an empty list stay distinct.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class Carts(
    val carts: List<ShopCart>?,
    val goodsTotalMoney: Double,
    val goodsTotalNum: Int,
    val promotionMoney: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a leading 1/0 marks whether the list is present
        if (carts != null) {
            parcel.writeInt(1)
            // An empty list writes 1 then 0, so it reads back as an empty list rather than null.
            parcel.writeInt(carts.size)
            carts.forEach {
                it.writeToParcel(parcel, 0)
            }
        }else{
            parcel.writeInt(0)
        }
        parcel.writeDouble(goodsTotalMoney)
        parcel.writeInt(goodsTotalNum)
        parcel.writeDouble(promotionMoney)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Carts> {
        override fun createFromParcel(parcel: Parcel): Carts {
            return Carts(
                if (parcel.readInt() != 0) {
                    mutableListOf<ShopCart>().apply {
                        repeat(parcel.readInt()) {
                            add(ShopCart.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Carts?> {
            return arrayOfNulls(size)
        }
    }
}
