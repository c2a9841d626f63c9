/*
 * Holds one ordered goods line, with an optional Appraise, and lets Android pass it between
 * components inside a Parcel. A Parcel stores no field names, so writeToParcel and
 * CREATOR.createFromParcel must visit the same fields in the same order and with the same types.
 * The nullable Appraise is preceded by an int flag so the reader knows whether to decode it.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderCommentItem(
    val appraise: Appraise?,
    val goodsCode: String,
    val goodsId: Int,
    val goodsImg: String,
    val goodsName: String,
    val goodsSpecId: Int,
    val goodsSpecNames: String,
    val id: Int,
    val orderId: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCommentItem> = object : Parcelable.Creator<OrderCommentItem>
        {
            override fun createFromParcel(parcel: Parcel): OrderCommentItem
            {
                // The arguments are read by position in constructor order, which is also the order
                // writeToParcel writes them, so moving a field on one side only shifts every later
                // read.
                return OrderCommentItem(
                    if (parcel.readInt() != 0) Appraise.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<OrderCommentItem?>
            {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int
    {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 1 or 0 marker goes first. createFromParcel calls Appraise.CREATOR only when it reads a
        // non-zero marker, so null comes back as null.
        if (appraise != null) {
            parcel.writeInt(1)
            appraise.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(goodsCode)
        parcel.writeInt(goodsId)
        parcel.writeString(goodsImg)
        parcel.writeString(goodsName)
        parcel.writeInt(goodsSpecId)
        parcel.writeString(goodsSpecNames)
        parcel.writeInt(id)
        parcel.writeInt(orderId)
    }

}
