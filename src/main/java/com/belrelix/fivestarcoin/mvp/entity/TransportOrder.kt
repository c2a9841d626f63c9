/*
 * Parcelable record of an order number with the user's address, name and phone.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TransportOrder(
		val orderNo: String,
		val userAddress: String,
		val userName: String,
		val userPhone: String
) : Parcelable
