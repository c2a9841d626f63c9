/*
 * Mutable record pairing a country with its currency details and exchange rate, with every field
 * held as a String. It is not Parcelable.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class AreaRate(
        var areaId: String,
        var countryImage: String,
        var countryName: String,
        var createTime: String,
        var exchangeRate: String,
        var id: String,
        var moneyTypeAbbreviation: String,
        var moneyTypeId: String,
        var moneyTypeName: String,
        var moneyTypeSymbol: String
)
