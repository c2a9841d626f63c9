/*
 * Describes one purchased item within a finance record and flattens it to a Parcel as two strings,
 * an int, a double, a string and an int. ShopFinanceDetail writes these records inline with its
 * own fields, so createFromParcel must read the same types in the same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopFinanceGood(
    val goodsImg: String,
    val goodsName: String,
    val goodsNum: Int,
    val goodsPrice: Double,
    val goodsSpecNames: String,
    val id: Int
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsImg)
        parcel.writeString(goodsName)
        parcel.writeInt(goodsNum)
        parcel.writeDouble(goodsPrice)
        parcel.writeString(goodsSpecNames)
        parcel.writeInt(id)
    }

    companion object CREATOR : Parcelable.Creator<ShopFinanceGood> {
        override fun createFromParcel(source: Parcel): ShopFinanceGood {
            // Each string read uses !!, so a null in the parcel fails here with a
            // NullPointerException.
            val goodsImg: String = source.readString()!!
            val goodsName: String = source.readString()!!
            val goodsNum: Int = source.readInt()
            val goodsPrice: Double = source.readDouble()
            val goodsSpecNames: String = source.readString()!!
            val id: Int = source.readInt()
            return ShopFinanceGood(goodsImg, goodsName, goodsNum, goodsPrice, goodsSpecNames, id)
        }

        override fun newArray(size: Int): Array<ShopFinanceGood?> {
            return arrayOfNulls(size)
        }

    }
}
