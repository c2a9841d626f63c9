/*
 * Holds one rate entry together with the details of its currency and country.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Data(
    var rate: Double,
    var moneyTypeId: Int,
    var moneyTypeAbbreviation: String,
    var moneyTypeSymbol: String,
    var moneyTypeName: String,
    var countryName: String,
    var countryImage: String,
    var createTime: String
): Parcelable
