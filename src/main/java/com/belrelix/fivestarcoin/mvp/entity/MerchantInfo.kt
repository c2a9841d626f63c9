package com.belrelix.fivestarcoin.mvp.entity

/**
 * The signed-in merchant's shop. Sent back whole when one field changes, so the fields are vars.
 * An empty aliPayBuyerId or openId means that payout account is not authorised yet.
 */
data class MerchantInfo(
    var shopImg: String = "",
    var shopName: String = "",
    var shopTel: String = "",
    var aliPayBuyerId: String = "",
    var openId: String = ""
)
