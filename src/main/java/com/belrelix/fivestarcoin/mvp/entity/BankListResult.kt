package com.belrelix.fivestarcoin.mvp.entity

/**
 * 银行卡列表
 */
data class BankListResult(
    var areaId: Int,
    var bankName: String,
    var id: Int,
    var state: Int
)
