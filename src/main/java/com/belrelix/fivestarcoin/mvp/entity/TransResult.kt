/*
 * Parcels a source string, a target string and a nested ResultStr. It writes the two strings and
 * then calls ResultStr's own writer.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class TransResult(
    val from: String,
    val to: String,
    val trans_result: ResultStr
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
        trans_result.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransResult> {
        override fun createFromParcel(parcel: Parcel): TransResult {
            // ResultStr is read after both strings, so it starts where writeToParcel left off. A
            // null string here throws on !!.
            return TransResult(
                parcel.readString()!!,
                parcel.readString()!!,
                ResultStr.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TransResult?> {
            return arrayOfNulls(size)
        }
    }
}
