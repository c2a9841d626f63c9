/*
 * Groups one shop's cart items with the shop id, name, shop-level selection flag and goods total,
 * and makes the group Parcelable. The nullable item list is written as a presence flag, a count
 * and then each CartList inline, and createFromParcel reads the same layout before the shop
 * fields.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class CartListVOList(
        val cartList: List<CartList>?,
        val shopId: String,
        val shopName: String,
        var isSelected: Boolean,
        var goodsMoney: Double
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The leading 1/0 keeps null apart from empty: an empty list writes 1 then size 0 and
            // reads back as an empty list, while null writes 0 and reads back as null.
            if (cartList != null) {
                writeInt(1)
                writeInt(cartList.size)
                cartList.forEach { it.writeToParcel(this, 0) }
            } else {
                writeInt(0)
            }
            writeString(shopId)
            writeString(shopName)
            writeInt(if (isSelected) 1 else 0)
            writeDouble(goodsMoney)
        }
    }

    companion object CREATOR : Parcelable.Creator<CartListVOList> {
        override fun createFromParcel(source: Parcel): CartListVOList = with(source) {
            CartListVOList(
                    if (readInt() != 0) {
                        // For a count of 3, three CartList records are read one after another from
                        // the same parcel before shopId is read.
                        val temp = readInt()
                        val tempList = ArrayList<CartList>(temp)
                        repeat(temp) { tempList += CartList.CREATOR.createFromParcel(source) }
                        tempList
                    } else null,
                    readString()!!,
                    readString()!!,
                    readInt() != 0,
                    readDouble()
            )
        }

        override fun newArray(size: Int): Array<CartListVOList?> = arrayOfNulls(size)
    }
}
