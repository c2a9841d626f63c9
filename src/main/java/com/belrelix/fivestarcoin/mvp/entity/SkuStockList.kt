/*
 * Describes one stock-keeping unit of a product, with its prices, stock, picture, spec data and
 * freight, and lets it be passed through an Android Parcel. writeToParcel writes every field with
 * no null markers. createFromParcel reads them back in exactly that order, so the two lists must
 * be kept in step.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SkuStockList(
        val id: Int,
        val productId: Int,
        val contryPrice: Double,
        val markPrice: Double,
        val contryMarkPrice: Double,
        val price: Double,
        val skuCode: String,
        val stock: Int,
        val pic: String,
        val spDataMap: List<String>,
        val lowStock: Int,
        val spData: String,
        val freight: Double,
        var isDefault: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(productId)
        parcel.writeDouble(contryPrice)
        parcel.writeDouble(markPrice)
        parcel.writeDouble(contryMarkPrice)
        parcel.writeDouble(price)
        parcel.writeString(skuCode)
        parcel.writeInt(stock)
        parcel.writeString(pic)
        // The string list is written with its length so that createStringArrayList on the reading
        // side can rebuild it.
        parcel.writeStringList(spDataMap)
        parcel.writeInt(lowStock)
        parcel.writeString(spData)
        parcel.writeDouble(freight)
        parcel.writeInt(isDefault)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SkuStockList> {
        override fun createFromParcel(parcel: Parcel): SkuStockList {
            // Reads are positional. Only the last argument is named, and it still comes from the
            // final int written.
            return SkuStockList(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readDouble(), isDefault = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SkuStockList?> {
            return arrayOfNulls(size)
        }
    }

}
