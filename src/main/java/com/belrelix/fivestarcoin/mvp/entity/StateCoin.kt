/*
 * Carries two ids, an optional name, an amount, a type code and a list of Data entries through an
 * Android Parcel. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class StateCoin(
    val countryWalletId: Int,
    val countrySonWalletId: Int,
    val countrySonWalletName: String?,
    val sonCountryMoney: Double,
    val type: Int,
    val countryRates: List<Data>
) : Parcelable {
    /**
     * Reads exactly the sequence writeToParcel wrote, so swapping any two reads would shift every
     * later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readDouble(),
        parcel.readInt(),
        // rates are stored as a count followed by each entry
        parcel.readInt().let { size ->
            ArrayList<Data>(size).apply {
                repeat(size) {
                    add(parcelCreator<Data>().createFromParcel(parcel) as Data)
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(countryWalletId)
        parcel.writeInt(countrySonWalletId)
        parcel.writeString(countrySonWalletName)
        parcel.writeDouble(sonCountryMoney)
        parcel.writeInt(type)
        // The size goes first so the reader knows how many entries follow: an empty list writes 0
        // and reads back none.
        parcel.writeInt(countryRates.size)
        for (data in countryRates) {
            data.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StateCoin> {
        override fun createFromParcel(parcel: Parcel): StateCoin {
            return StateCoin(parcel)
        }

        override fun newArray(size: Int): Array<StateCoin?> {
            return arrayOfNulls(size)
        }
    }
}
