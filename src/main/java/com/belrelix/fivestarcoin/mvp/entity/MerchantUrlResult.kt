package com.belrelix.fivestarcoin.mvp.entity

/**
 * 跳转第三方支付链接
 */
data class MerchantUrlResult(
    val url:String
)
