/*
 * Generic envelope pairing a result code and message with a typed payload.
 */
package com.belrelix.fivestarcoin.utils.network

data class ResponseWrapper<T>(
    var code: Int,
    var data: T,
    var msg: String
)
