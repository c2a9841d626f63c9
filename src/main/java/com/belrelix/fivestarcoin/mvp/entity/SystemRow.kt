/*
 * Sends a list of SystemTotalItem through a Parcel and rebuilds it in the same order. Writing puts
 * the element count first and then each item's fields inline.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SystemRow(
    val rows: List<SystemTotalItem>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many items to read back. An empty
        // list writes only 0 and comes back as an empty list.
        parcel.writeInt(rows.size)
        rows.forEach {
            it.writeToParcel(parcel,0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SystemRow> {
        override fun createFromParcel(parcel: Parcel): SystemRow {
            val count = parcel.readInt()
            val  list =ArrayList<SystemTotalItem>(count).apply {
                for (i in 0 until count){
                    this.add(SystemTotalItem.createFromParcel(parcel))
                }
            }
            return SystemRow(list)
        }

        override fun newArray(size: Int): Array<SystemRow?> {
            return arrayOfNulls(size)
        }
    }
}
