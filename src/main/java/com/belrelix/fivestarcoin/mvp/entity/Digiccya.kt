package com.belrelix.fivestarcoin.mvp.entity

/**
 * Country money of the user's area. id is the country money id the wallet screens pass on.
 */
data class Digiccya(
    val id: String,
    val countryMoney: String?,
    val moneyTypeId: String?,
    val moneyTypeAbbreviation: String?,
    val areaName: String?,
    val areaImge: String?
)
