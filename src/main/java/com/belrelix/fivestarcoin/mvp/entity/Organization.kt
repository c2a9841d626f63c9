/*
 * Wraps a non-null list of OrganizationTransactionItem for parcelling. The list is written as a
 * count followed by each item and rebuilt by reading the count and then that many items.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class Organization(val rows: List<OrganizationTransactionItem>)
    :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) { dest.writeInt(rows.size)
        rows.forEach{
            it.writeToParcel(dest,0)
        }
    }
    companion object CREATOR : Parcelable.Creator<Organization> {
        override fun createFromParcel(source: Parcel): Organization {
            // An empty list round-trips as a single 0, which gives back an empty ArrayList.
            val value = source.readInt()
            val items = ArrayList<OrganizationTransactionItem>(value)
            for (i in 0 until value){
                items.add(OrganizationTransactionItem.createFromParcel(source))
            }
            return Organization(items)
        }

        override fun newArray(size: Int): Array<Organization?> {
            return arrayOfNulls(size)
        }
    }

}
