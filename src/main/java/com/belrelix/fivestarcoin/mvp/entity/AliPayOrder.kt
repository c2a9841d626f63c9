/*
 * Data holder carrying one string, pay, for an Alipay order.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class AliPayOrder(val pay:String)
