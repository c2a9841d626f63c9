/*
 * Holds one address entry as an immutable value; @Parcelize generates its Parcelable
 * implementation for Bundles.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class AddressResult(
    val address: String,
    val id: Int,
    val district: String,
    val isDefault: Int,
    val mobile: String,
    val fullName: String
) : Parcelable
