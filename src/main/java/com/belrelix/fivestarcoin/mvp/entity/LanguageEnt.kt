/*
 * Carries a language's name and alias between Android components as a Parcelable. writeToParcel
 * and createFromParcel must use the same field order, name then alias, or the values come back
 * swapped.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class LanguageEnt (
    var name: String = "",
    var alias: String = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(alias)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageEnt> = object : Parcelable.Creator<LanguageEnt> {
            // Reads the strings back in the order writeToParcel wrote them; the !! throws a
            // NullPointerException if either value read is null.
            override fun createFromParcel(source: Parcel): LanguageEnt {
                return LanguageEnt(
                    name = source.readString()!!,
                    alias =  source.readString()!!
                )

            }
            override fun newArray(size: Int): Array<LanguageEnt?> {
                return arrayOfNulls(size)
            }
        }
    }
}
