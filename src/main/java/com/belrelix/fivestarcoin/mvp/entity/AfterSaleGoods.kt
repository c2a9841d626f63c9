/*
 * Carries one goods line of an after-sale record and flattens it into a Parcel. writeToParcel and
 * createFromParcel must keep the same field order, because a Parcel stores values by position, not
 * by name.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class AfterSaleGoods(
        val goodsImg: String, //商品图片
        val goodsName: String, //商品名称
        val goodsNum: Int, //商品数量
        val goodsSpecNames: String, //商品规格文本
        val serviceId: Int, //售后商品的唯一标识
        val goodsPrice: Double
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(goodsImg)
        parcel.writeString(goodsName)
        parcel.writeInt(goodsNum)
        parcel.writeString(goodsSpecNames)
        parcel.writeInt(serviceId)
        parcel.writeDouble(goodsPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AfterSaleGoods> {
        override fun createFromParcel(parcel: Parcel): AfterSaleGoods {
            // Arguments follow the order writeToParcel uses: two strings, an int, a string, an
            // int, then a double. Reordering either side would put values into the wrong fields.
            return AfterSaleGoods(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<AfterSaleGoods?> {
            return arrayOfNulls(size)
        }
    }
}
