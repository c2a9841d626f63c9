/*
 * Carries one ordered product's price, SKU and quantity details, linked by serviceId and orderId,
 * as an immutable Parcelable value.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Quantity and most ids are Strings, so numeric use needs parsing first.
 */
@Parcelize
data class AfterSaleGoodsItem(
    val productPrice: Double,
    val contryPrice: Double,
    val payType: String,
    val goodsSpecNames: String,
    val serviceId: Int,
    val orderId: Int,
    val productAttr: String,
    val productCategoryId: String,
    val productId: String,
    val productName: String,
    val productPic: String,
    val productQuantity: String,
    val productSkuCode: String,
    val productSkuId: String,
    val productSn: String
) : Parcelable
