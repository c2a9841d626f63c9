/*
 * Data holder carrying one string, url, for an Alipay recharge.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class AliPayRecharge(val url:String)
