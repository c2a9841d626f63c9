package com.belrelix.fivestarcoin.mvp.entity

/**
 * 商家订单
 * @property rows MutableList<MerChantOrderRows>
 * @property total Int
 * @property pageSize Int
 */
data class MerchantOrder(
    val rows: MutableList<MerChantOrderRows>,
    val total: Int,
    val pageSize: Int
)
