/*
 * Parcelable record of a context text and two times kept as strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Transport(
		val context: String,
		val ftime: String,
		val time: String
) : Parcelable
