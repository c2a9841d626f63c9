/*
 * Wraps an optional CartResult so it can cross a Parcel, writing a 1 or 0 presence flag before the
 * nested cart data.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SubmitCartResult(
    val cartListDetailVO: CartResult?
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubmitCartResult> =
            object : Parcelable.Creator<SubmitCartResult> {
                override fun createFromParcel(source: Parcel): SubmitCartResult = SubmitCartResult(
                    if (source.readInt() != 0) parcelCreator<CartResult>().createFromParcel(source) else null
                )

                override fun newArray(size: Int): Array<SubmitCartResult?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (cartListDetailVO != null) {
            dest.writeInt(1)
            // The nested cart is written inline right after flag 1, matching the order the creator
            // reads.
            cartListDetailVO.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
