/*
 * Groups an area's name, image and ids with amount and haveMoney values, all held as plain
 * strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class DigGjList(

    val amount: String,
    val areaId: String,
    val areaImg: String,
    val areaName: String,
    val countryMoneyId: String,
    val haveMoney: String,
    val moneyWalletId: String
)
