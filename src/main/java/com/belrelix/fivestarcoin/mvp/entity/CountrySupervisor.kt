/*
 * Carries a supervisor's account record between Android components as a Parcel. writeToParcel
 * writes the twelve fields in declaration order, and CREATOR reads them back in that same order,
 * so the two must change together.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class CountrySupervisor(
    var avatar: String,
    var countryName: String,
    var id: String,
    var userId: String,
    var mobile: String,
    var nickName: String,
    var usableMoney: String,
    var dataType: Int,
    var gradingBookName: String,
    var sonWalletName: String,
    var gradingBookId: Int,
    var sonWalletId: Int
):Parcelable{

    /**
     * Reordering any write without the matching read in createFromParcel shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(countryName)
        parcel.writeString(id)
        parcel.writeString(userId)
        parcel.writeString(mobile)
        parcel.writeString(nickName)
        parcel.writeString(usableMoney)
        parcel.writeInt(dataType)
        parcel.writeString(gradingBookName)
        parcel.writeString(sonWalletName)
        parcel.writeInt(gradingBookId)
        parcel.writeInt(sonWalletId)
    }

    /**
     * Zero, because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<CountrySupervisor> {
            override fun createFromParcel(`in`: Parcel) : CountrySupervisor {
                // Every readString is forced non-null with !!, so a null string in the parcel
                // throws here.
                return CountrySupervisor(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt(),
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readInt(),
                    `in`.readInt()
                )
            }

            // Parcel calls this to size arrays when it reads several supervisors.
            override fun newArray(size: Int) : Array<CountrySupervisor?> = arrayOfNulls(size)
        }
    }
}
