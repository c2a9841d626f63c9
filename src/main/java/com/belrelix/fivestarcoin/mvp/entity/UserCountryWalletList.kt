/*
 * Holds one wallet entry for an area: its name, image, ids, amount and money held.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class UserCountryWalletList(val amount: String, val areaId: String, val areaImg: String,
                                 val areaName: String, val countryMoneyId: String,
                                 val haveMoney: String, val moneyWalletId: String)
