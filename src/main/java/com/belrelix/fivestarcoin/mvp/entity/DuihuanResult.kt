/*
 * Holds one exchange record: account, amounts and times, all kept as strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class DuihuanResult(
    var account: String,
    var exchangeAmount: String,
    var exchangeTime: String,
    var payAmount: String,
    var successTime: String
)
