/*
 * Parcelable totals: a Double money sum plus two separate Int counts.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SystemRegisterTotal(val total_money: Double, val total_num: Int, val total: Int) :
        Parcelable
