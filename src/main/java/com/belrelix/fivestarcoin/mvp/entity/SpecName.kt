/*
 * Parcelable value pairing a category name with an item id and name.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SpecName(
		val catName: String,
		val itemId: Int,
		val itemName: String
) : Parcelable
