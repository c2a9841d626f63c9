/*
 * Holds one exchange record: its time, phone number, total amount paid and balance gained, all as
 * strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class JiaoyiResult (
        var exchangeTime        : String, //交易时间
        var mobile             : String, //交易手机
        var payMoney         : String, //总金额
        var starsMoney        : String //获得余额
)
