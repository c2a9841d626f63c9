/*
 * Holds one accreditation entry, an image string and a name string, and lets Android pass it
 * between components as a Parcelable by writing both strings in that order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class Accred(
        val accredImg: String, //认证机构图标
        val accredName: String //认证机构名称

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accredImg)
        parcel.writeString(accredName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Accred> {
        override fun createFromParcel(parcel: Parcel): Accred {
            // Reads the two strings back in the same order that writeToParcel wrote them.
            return Accred(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Accred?> {
            return arrayOfNulls(size)
        }
    }
}
