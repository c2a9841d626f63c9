/*
 * Holds a country's currency details and exchange rate; both rate and createTime are kept as text.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class CountryRate(
    var countryImage: String,
    var countryName: String,
    var createTime: String,
    var moneyTypeAbbreviation: String,
    var moneyTypeId: Int,
    var moneyTypeName: String,
    var moneyTypeSymbol: String,
    var rate: String
)
