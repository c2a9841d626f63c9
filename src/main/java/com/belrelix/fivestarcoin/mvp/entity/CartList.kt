/*
 * Models one shopping-cart line (product, SKU, shop, prices, quantity, selection, freight and
 * payment types) and makes it Parcelable so it can be passed between Android components.
 * writeToParcel writes the fields in a fixed sequence and CREATOR.createFromParcel reads them back
 * in exactly that sequence. The two methods share no state beyond that ordering, so any field
 * added, removed or reordered must change both the same way.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * isSelected, quantity and freight are var so a cart screen can update them in place; as a data
 * class, equals and hashCode also use these mutable fields.
 */
data class CartList(
        val categoryId: String,
        val id: Int,
        var isSelected: Boolean,
        val price: Double,
        val contryPrice: Double,
        val productAttr: String,
        val productId: String,
        val productName: String,
        val productPic: String,
        val productSkuCode: String,
        val productSn: String,
        var quantity: Int,
        val shopName: String,
        val skuId: String,
        val skuXdPriceNow: String,
        val state: String,
        val stock: String,
        val storeId: String,
        val userNickname: String,
        val moneyTypeSymbol: String,

        var freight: Double = 0.0,
        var payTypes: List<String>,
        val skuContryPriceNow: Double = 0.toDouble()
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * flags is ignored, and every field is written with no null or presence marker, so non-null
     * Strings are expected throughout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(categoryId)
            writeInt(id)
            // Parcel stores the boolean as an int: 1 for true and 0 for false, read back as
            // readInt() != 0.
            writeInt(if (isSelected) 1 else 0)
            writeDouble(price)
            writeDouble(contryPrice)
            writeString(productAttr)
            writeString(productId)
            writeString(productName)
            writeString(productPic)
            writeString(productSkuCode)
            writeString(productSn)
            writeInt(quantity)
            writeString(shopName)
            writeString(skuId)
            writeString(skuXdPriceNow)
            writeString(state)
            writeString(stock)
            writeString(storeId)
            writeString(userNickname)
            writeString(moneyTypeSymbol)
            writeDouble(freight)
            // The list is stored as a string list and read back with createStringArrayList, which
            // returns an ArrayList.
            writeStringList(payTypes)
            writeDouble(skuContryPriceNow)
        }
    }

    companion object CREATOR : Parcelable.Creator<CartList> {
        /**
         * Arguments follow the constructor's positional order, which matches the write order;
         * reading one type out of step (for example readInt where a String was written) misaligns
         * every later field. Each !! throws if the parcel returned a null string or list.
         */
        override fun createFromParcel(source: Parcel): CartList = with(source) {
            CartList(
                    readString()!!,
                    readInt(),
                    readInt() != 0,
                    readDouble(),
                    readDouble(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readDouble(),
                    createStringArrayList()!!,
                    readDouble()
            )
        }

        override fun newArray(size: Int): Array<CartList?> = arrayOfNulls(size)
    }
}
