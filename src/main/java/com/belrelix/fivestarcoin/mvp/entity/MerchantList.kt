package com.belrelix.fivestarcoin.mvp.entity

/**
 * 用户广告列表
 * @property rows MutableList<MerChantRows>
 * @property total Int
 * @property pageSize Int
 */
data class MerchantList(
    val rows: MutableList<MerChantRows>,
    val total: Int,
    val pageSize: Int
)
