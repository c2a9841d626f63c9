/*
 * Envelope carrying a status field and message instead of a code.
 */
package com.belrelix.fivestarcoin.utils.network

data class ShopDataWrapper(
    var status: Int,
    var msg: String
)
