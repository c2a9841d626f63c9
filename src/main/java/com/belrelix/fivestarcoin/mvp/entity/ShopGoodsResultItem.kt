/*
 * Describes one goods entry and writes it to a Parcel in declaration order. CREATOR restores it
 * through the Parcel constructor, which reads the values back in that same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopGoodsResultItem(
        val goodsId: Int,
        val goodsImg: String,
        val goodsName: String,
        val goodsStock: Int,
        val shopPrice: Double,
        var area: String,
        val isPaytype: Int
) : Parcelable {
    /**
     * Reads must match writeToParcel step for step: goodsId, goodsImg, goodsName, goodsStock,
     * shopPrice, area, then isPaytype. Because area is a var, whatever value it holds when written
     * is what the copy receives.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readString(),
            parcel.readInt()) {
    }

    /**
     * Nothing tags the values, so the reader depends on this order alone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(goodsId)
        parcel.writeString(goodsImg)
        parcel.writeString(goodsName)
        parcel.writeInt(goodsStock)
        parcel.writeDouble(shopPrice)
        parcel.writeString(area)
        parcel.writeInt(isPaytype)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopGoodsResultItem> {
        override fun createFromParcel(parcel: Parcel): ShopGoodsResultItem {
            return ShopGoodsResultItem(parcel)
        }

        override fun newArray(size: Int): Array<ShopGoodsResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
