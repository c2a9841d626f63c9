/*
 * Holds a nullable, mutable list of CartListVOList, made parcelable through @Parcelize.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CartResult(val cartListVOList: MutableList<CartListVOList>?) : Parcelable
