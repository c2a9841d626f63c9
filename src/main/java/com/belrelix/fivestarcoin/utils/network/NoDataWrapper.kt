/*
 * Envelope holding only a result code and message, with no data payload.
 */
package com.belrelix.fivestarcoin.utils.network

data class NoDataWrapper(
    var code: Int,
    var msg: String
)
