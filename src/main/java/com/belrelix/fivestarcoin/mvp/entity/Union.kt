/*
 * Holds a union's id, money, credit, logo and name, all as strings, and makes them Parcelable so a
 * Union can travel through an Android Parcel. writeToParcel writes the five fields in declaration
 * order, and CREATOR reads them back in that same order, so any change to one side must be
 * mirrored on the other.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 工会结构
 */
data class Union(
        var id: String,
        var money: String,
        var unionCredit: String,
        var unionLogo: String,
        var unionName: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Union> = object : Parcelable.Creator<Union> {
            override fun createFromParcel(parcel: Parcel): Union {
                // Each read uses !!, so a null string in the parcel throws here instead of
                // producing a Union.
                return Union(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Union?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(money)
        parcel.writeString(unionCredit)
        parcel.writeString(unionLogo)
        parcel.writeString(unionName)
    }

}
