/*
 * Holds the same fields as Bank plus a card string; @Parcelize generates its Parcelable
 * implementation.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Card(
        val bank_back: String,
        val bank_id: Int,
        val bank_logo: String,
        val bank_name: String,
        val card: String
):Parcelable
