/*
 * Moves a named entry with its creation time, id, sort text and status through a Parcel, written
 * as four strings and then one int.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderAsResult(
    val createTime: String,
    val id: String,
    val name: String,
    val sort: String,
    val status: Int
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createTime);
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(sort);
        parcel.writeInt(status);
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderAsResult> {
        override fun createFromParcel(parcel: Parcel): OrderAsResult {
            // Reads the fields back in write order. Each string is asserted non-null, so a parcel
            // holding a null string throws here.
            return OrderAsResult(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OrderAsResult?> {
            return arrayOfNulls(size)
        }
    }
}
