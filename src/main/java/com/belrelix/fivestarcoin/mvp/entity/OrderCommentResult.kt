/*
 * Holds a set of order items to comment on, with two counts and a shop name, and flattens it into
 * a Parcel. The nullable list is written as a presence flag, then a size, then each
 * OrderCommentItem in turn. createFromParcel reads everything back in exactly that order, so
 * reordering one side without the other corrupts every later read.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderCommentResult(
        val alreadys: Int,
        val count: Int,
        val data: List<OrderCommentItem>?,
        val shopName: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderCommentResult> {
            override fun createFromParcel(source: Parcel): OrderCommentResult {
                return OrderCommentResult(
                        source.readInt(),
                        source.readInt(),
                        if (source.readInt() != 0) {
                            // The size written by writeToParcel sets the list's initial capacity.
                            // An empty list comes back as flag 1 with size 0, which stays distinct
                            // from null (flag 0).
                            val size = source.readInt()
                            val list: ArrayList<OrderCommentItem> = ArrayList<OrderCommentItem>(size)
                            for (i in 0 until size)
                                list.add(OrderCommentItem.CREATOR.createFromParcel(source))
                            list
                        } else {
                            null
                        },
                        source.readString()
                )
            }

            override fun newArray(size: Int): Array<OrderCommentResult?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(alreadys)
        dest.writeInt(count)

        if (data != null) {
            dest.writeInt(1)
            dest.writeInt(data.size)
            // Each item writes its own Appraise flag and fields back to back with no separator, so
            // the reader relies on the size count to know where the list ends.
            data.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(shopName)
    }


}
