/*
 * Flattens one transaction entry into a Parcel as eight fields and rebuilds it by reading them
 * back in the same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SystemTotalItem(
    val image: String,
    val time: String,
    val money: Double,
    val name: String,
    val earnPay: Int,
    val remark: String,
    val sname: String,
    val avatar: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel field by field. Swapping
        // two writes would shift every later read.
        parcel.writeString(image)
        parcel.writeString(time)
        parcel.writeDouble(money)
        parcel.writeString(name)
        parcel.writeInt(earnPay)
        parcel.writeString(remark)
        parcel.writeString(sname)
        parcel.writeString(avatar)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SystemTotalItem> {
        override fun createFromParcel(parcel: Parcel): SystemTotalItem {
            // Each string read is forced non-null with !!, so a null string in any of these slots
            // throws instead of building the item.
            return SystemTotalItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SystemTotalItem?> {
            return arrayOfNulls(size)
        }
    }
}
