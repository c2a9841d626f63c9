/*
 * Carries a list of supported Country entries across a Parcel. The list is encoded as its size
 * followed by each Country's own parcel data, and createFromParcel rebuilds it by reading the size
 * first and then calling Country.CREATOR that many times.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SupportedCountryResult(
    val country: List<Country>
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SupportedCountryResult> =
            object : Parcelable.Creator<SupportedCountryResult> {
                override fun createFromParcel(source: Parcel): SupportedCountryResult =
                    source.run {
                        SupportedCountryResult(
                            (readInt().run {
                                mutableListOf<Country>().apply {
                                    repeat(this@run) {
                                        add(Country.CREATOR.createFromParcel(source))
                                    }
                                }
                            })
                        )
                    }

                override fun newArray(size: Int): Array<SupportedCountryResult?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(country.size)
        // Entries are written back to back with no separators, so each Country read must consume
        // exactly what its write produced.
        country.forEach { it.writeToParcel(dest, 0) }
    }
}
