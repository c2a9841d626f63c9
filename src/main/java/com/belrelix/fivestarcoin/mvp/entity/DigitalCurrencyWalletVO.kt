package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One country-currency wallet of the user, as listed in WalletList.
 */
@Parcelize
data class DigitalCurrencyWalletVO(
    val amount: String?,
    val areaName: String?,
    val areaImage: String?,
    val backGroundImge: String?,
    val moneyTypeName: String?,
    val moneyTypeAbbreviation: String?,
    val countryMoneyId: String?,
    val moneyWalletId: String?,
    val rate: String?
) : Parcelable
