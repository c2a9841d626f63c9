/*
 * Immutable data class of eight non-null strings; no field can be reassigned after construction.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class OCRParams(
    val nonceStr: String,
    val orderId: String,
    val sign: String,
    val ticket: String,
    val ticketsUrl: String,
    val userId: String,
    val version: String,
    val webankAppId: String
)
