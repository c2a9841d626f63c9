package com.belrelix.fivestarcoin.mvp.entity

/**
 * A member row of a country wallet list. The numeric ids come as text and are converted with
 * toInt() by the screens.
 */
data class CountryData(
    val amount: String?,
    val avatar: String?,
    val mobile: String?,
    val nickName: String?,
    val userId: String?,
    val type: String?,
    val id: String?,
    val walletType: String?,
    val areaName: String?
)
