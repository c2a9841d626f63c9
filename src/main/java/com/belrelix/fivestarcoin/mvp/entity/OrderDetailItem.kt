/*
 * Holds one order line item as a plain data carrier, bundling order, product, price, currency and
 * origin fields with no logic of its own.
 */
package com.belrelix.fivestarcoin.mvp.entity

/**
 * As a data class, equals, hashCode and copy() use every constructor property; each is a non-null
 * var with no default, so all must be passed and can be reassigned, and the Any-typed ones accept
 * any non-null value.
 */
data class OrderDetailItem(
    var chineseCustomsNum: Any,
    var contryPrice: Double,
    var departureCountry: String,
    var giftGrowth: Any,
    var giftIntegration: Any,
    var id: Int,
    var importedCoast: String,
    var isRemindShip: Int,
    var isTraceability: Int,
    var loadingPort: String,
    var moneyType: Int,
    var moneyTypeAbbreviation: String,
    var moneyTypeSymbol: String,
    var orderId: Int,
    var orderSn: String,
    var originCountry: String,
    var payType: String,
    var productAttr: String,
    var productBrand: Any,
    var productCategoryId: Int,
    var productId: Int,
    var productName: String,
    var productPic: String,
    var productPrice: Double,
    var productQuantity: Int,
    var productSkuCode: String,
    var productSkuId: Int,
    var productSn: String,
    var qualityQuarantineNum: String,
    var transportMode: String,
    var userCanSaleNum: Int
)
