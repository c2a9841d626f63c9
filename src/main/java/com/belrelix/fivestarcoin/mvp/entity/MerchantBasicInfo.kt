package com.belrelix.fivestarcoin.mvp.entity

/**
 * 商家基本信息表
 */
data class MerchantBasicInfo(
    val token: String //请求后台后,需要保存到内存
)
