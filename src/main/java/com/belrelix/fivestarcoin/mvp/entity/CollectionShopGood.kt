/*
 * Describes one collected shop product, with prices and product id held as strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Every property is a var, and isSelected defaults to false, so callers may omit it.
 */
@Parcelize
data class CollectionShopGood(
    var isSelected: Boolean = false,
    var contryPrice: String,
    var defaultPicUrl: String,
    var price: String,
    var productId: String,
    var shopId: Int,
    var title: String
) : Parcelable
