/*
 * Holds one after-sale record and flattens it into an Android Parcel so it can be passed between
 * components. writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads
 * them back in exactly that order, so both sides must always be changed together. The goods list
 * is stored as a presence flag, then a count, then each item inline. Nullable reads such as
 * readString are passed straight into non-null constructor parameters.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class AfterSaleStatusResult(
        val createTime: String,
        val orderItemList: MutableList<AfterSaleGoodsItem>?,
        val status: Int,
        val description: String,
        val handleTime: String,
        val orderSn: String,
        val productCount: String,
        val productRealPrice: String,
        val proofPics: String,
        val reason: String,
        val receiveMan: String,
        val receiveNote: String,
        val receiveTime: String,
        val refundAddress: String,
        val refundSn: String,
        val refundType: Int,
        val returnAmount: Double,
        val returnName: String,
        val returnPhone: String,
        val userId: String,
        val userUsername: String,
        val deliveryCompany: String,
        val deliverySn: String,
        val orderId: String,
        val handleMan: String,
        val handleNote: String
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime)
        // The leading 1 or 0 lets the reader tell a null list from an empty one: an empty list
        // writes 1 then 0, while null writes only 0.
        if (orderItemList != null) {
            parcel.writeInt(1)
            parcel.writeInt(orderItemList.size)
            // Items are written inline with no per-item marker, so the reader must read back
            // exactly size items in sequence before it moves on to status.
            orderItemList.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        // From here each write matches the read at the same position in createFromParcel; adding
        // or reordering a field on only one side shifts every later read.
        parcel.writeInt(status)
        parcel.writeString(description)
        parcel.writeString(handleTime)
        parcel.writeString(orderSn)
        parcel.writeString(productCount)
        parcel.writeString(productRealPrice)
        parcel.writeString(proofPics)
        parcel.writeString(reason)
        parcel.writeString(receiveMan)
        parcel.writeString(receiveNote)
        parcel.writeString(receiveTime)
        parcel.writeString(refundAddress)
        parcel.writeString(refundSn)
        parcel.writeInt(refundType)
        parcel.writeDouble(returnAmount)
        parcel.writeString(returnName)
        parcel.writeString(returnPhone)
        parcel.writeString(userId)
        parcel.writeString(userUsername)
        parcel.writeString(deliveryCompany)
        parcel.writeString(deliverySn)
        parcel.writeString(orderId)
        parcel.writeString(handleMan)
        parcel.writeString(handleNote)
    }

    /**
     * Naming the companion CREATOR exposes it as the static field that Android's Parcelable
     * machinery looks up to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AfterSaleStatusResult> {
        override fun createFromParcel(parcel: Parcel): AfterSaleStatusResult {
            return AfterSaleStatusResult(parcel.readString(),
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        val list = ArrayList<AfterSaleGoodsItem>(size)
                        (0 until size).forEach {
                            list.add(parcelCreator<AfterSaleGoodsItem>().createFromParcel(parcel))
                        }
                        list
                    } else null,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Returns an array of nulls of the requested size, which the framework fills when
         * unparcelling arrays of this type.
         */
        override fun newArray(size: Int): Array<AfterSaleStatusResult?> {
            return arrayOfNulls(size)
        }
    }

}
