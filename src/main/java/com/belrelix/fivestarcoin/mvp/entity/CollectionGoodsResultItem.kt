/*
 * Describes one collected product, with prices as doubles. Parcelize generates the Parcelable
 * code, so instances can be put into a Bundle or Intent.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * isSelected defaults to false and is the only mutable property, so selection can change while the
 * other fields stay fixed.
 */
@Parcelize
data class CollectionGoodsResultItem(
    val productId: Int,
    val defaultPicUrl: String,
    val title: String,
    val price: Double,
    val contryPrice: Double,
    val areaImge: String,
    val spData:String,
    var isSelected: Boolean = false
) : Parcelable
