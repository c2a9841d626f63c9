/*
 * A cart line entry that can be written into an Android Parcel and rebuilt from one. writeToParcel
 * writes every field in declaration order, with the spec-name list written as a count followed by
 * each element. CREATOR.createFromParcel reads that same sequence back, by position, into the
 * constructor. The two sides share no field tags, so any field that is added, removed or reordered
 * must be changed the same way on both sides. cartNum and isSelected are the only mutable fields.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class CartItem(
    val allowBuy: Int,
    val cartId: Int,
    var cartNum: Int,
    val defaultShopPrice: Double,
    val goodsCatId: Int,
    val goodsId: Int,
    val goodsImg: String,
    val goodsName: String,
    val goodsSpecId: String,
    val goodsStock: Int,
    val goodsVolume: String,
    val goodsWeight: String,
    val isCheck: Int,
    val isFreeShipping: Int,
    val isInvoice: Int,
    val isSpec: Int,
    val shippingFeeType: Int,
    val shopExpressId: Int,
    val shopId: Int,
    val shopPrice: Double,
    val specIds: String,
    val specNames: List<SpecName>,
    val specPrice: Double,
    val specStock: Int,
    val specVolume: String,
    val specWeight: String,
    val userId: Int,
    var isSelected:Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(allowBuy)
        parcel.writeInt(cartId)
        parcel.writeInt(cartNum)
        parcel.writeDouble(defaultShopPrice)
        parcel.writeInt(goodsCatId)
        parcel.writeInt(goodsId)
        parcel.writeString(goodsImg)
        parcel.writeString(goodsName)
        parcel.writeString(goodsSpecId)
        parcel.writeInt(goodsStock)
        parcel.writeString(goodsVolume)
        parcel.writeString(goodsWeight)
        parcel.writeInt(isCheck)
        parcel.writeInt(isFreeShipping)
        parcel.writeInt(isInvoice)
        parcel.writeInt(isSpec)
        parcel.writeInt(shippingFeeType)
        parcel.writeInt(shopExpressId)
        parcel.writeInt(shopId)
        parcel.writeDouble(shopPrice)
        parcel.writeString(specIds)
        // The size goes first so the reader knows how many SpecName records follow; an empty list
        // writes only 0.
        parcel.writeInt(specNames.size)
        specNames.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeDouble(specPrice)
        parcel.writeInt(specStock)
        parcel.writeString(specVolume)
        parcel.writeString(specWeight)
        parcel.writeInt(userId)
        // isSelected is stored as 1 for true and 0 for false, and createFromParcel turns it back
        // into a Boolean.
        parcel.writeInt(if (isSelected) 1 else 0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartItem> {
        override fun createFromParcel(parcel: Parcel): CartItem {
            // Kotlin evaluates these arguments left to right, so each read lines up with the
            // matching write; the !! on each readString throws if a null string comes back.
            return CartItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                mutableListOf<SpecName>().apply {
                    // The count read here is the size written before the SpecName records, so
                    // repeat reads exactly that many records.
                    repeat(parcel.readInt()) {
                        add(parcelCreator<SpecName>().createFromParcel(parcel))
                    }
                },
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<CartItem?> {
            return arrayOfNulls(size)
        }
    }

}
