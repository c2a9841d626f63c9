/*
 * Parcelable holder bundling a mutable list of DigitalCurrencyWalletVO entries, a Union and an
 * integer unionAreaHave.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WalletList(var digitalCurrencyWalletVO: MutableList<DigitalCurrencyWalletVO>,
                      var unionInfo: Union,
                      var unionAreaHave: Int) :Parcelable
