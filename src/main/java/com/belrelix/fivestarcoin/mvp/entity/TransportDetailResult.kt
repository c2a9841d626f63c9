package com.belrelix.fivestarcoin.mvp.entity

/**
 * 运输公司详情
 */
data class TransportDetailResult(
        var shipCompany: ShipCompany,
        var shipDetailsList: List<ShipDetailsList>
)
