/*
 * Parcelable language option with a name, a selected flag and an alias code.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MyLanguage(
    var name: String = "",
    var isSelected: Boolean = false,
    var alias: String = ""  //语言code，eg值：zh
) : Parcelable
