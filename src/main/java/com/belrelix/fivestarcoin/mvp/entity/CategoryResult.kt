/*
 * Parcelable pair of a fixed id and a reassignable category name.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CategoryResult(val id: Int, var categoryName: String) : Parcelable
