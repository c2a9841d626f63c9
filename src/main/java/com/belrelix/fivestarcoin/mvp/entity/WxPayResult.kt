/*
 * Keeps a payment outcome as shared, mutable companion state.
 */
package com.belrelix.fivestarcoin.mvp.entity

/**
 * 微信支付结果
 */
class WxPayResult {
    companion object {
        //是否支付成功
        var isSuccess = false
        var uni: String? = null
    }
}
