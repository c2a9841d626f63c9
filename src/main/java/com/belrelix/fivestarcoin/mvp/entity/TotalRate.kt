/*
 * Holds country rate entries with wallet ids, a money string and type.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class TotalRate(
    var countryRates: List<CountryRate>,
    var countrySonWalletId: Int,
    var countryWalletId: Int,
    var sonCountryMoney: String,
    var type: Int
)
