/*
 * Seven string pay-order fields; backticks let the Kotlin keyword `package` be a property name.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class WxPayOrderParam(
		val appid: String,
		val noncestr: String,
		val `package`: String,
		val partnerid: String,
		val prepayid: String,
		val sign: String,
		val timestamp: String
)
