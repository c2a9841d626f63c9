/*
 * Holds one goods listing's display fields and prices, and lets it travel between Android
 * components as a Parcelable. writeToParcel writes all eleven fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two lists must change
 * together.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class Goods(
    val areaValue: String,
    val id: Int,
    val areaImage: String,
    val defaultPicUrl: String,
    val title: String,
    val xdPrice: Double,
    val realPrice: Double,
    val xdMarkPrice: Double,
    val contryMarkPrice: Double,
    val isFaceToFace: Int,
    val moneyTypeSymbol:String//金额前缀
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Goods> {
        /**
         * Reads strings, ints and doubles purely by position, so adding or reordering a field in
         * writeToParcel without the matching change here shifts every later value.
         */
        override fun createFromParcel(parcel: Parcel) = Goods(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Goods>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(areaValue)
        dest.writeInt(id)
        dest.writeString(areaImage)
        dest.writeString(defaultPicUrl)
        dest.writeString(title)
        dest.writeDouble(xdPrice)
        dest.writeDouble(realPrice)
        dest.writeDouble(xdMarkPrice)
        dest.writeDouble(contryMarkPrice)
        dest.writeInt(isFaceToFace)
        dest.writeString(moneyTypeSymbol)
    }
}
