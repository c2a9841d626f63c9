/*
 * Generic envelope holding a status code, message and typed data payload.
 */
package com.belrelix.fivestarcoin.utils.network

data class XunFeiWrapper<T>(
    var code :Int,
    var data :T,
    var message :String
)
