package com.belrelix.fivestarcoin.utils.network

import com.belrelix.fivestarcoin.MyApplication
import com.belrelix.fivestarcoin.R

/**
 * Turns a failed request into the text a screen shows: the server's own message for an answer
 * whose code was not 0, a plain network error otherwise.
 */
object RxException {

    class ParamsException(message: String?) : Exception(message)

    fun getMessage(throwable: Throwable): String {
        return if (throwable is ParamsException) {
            throwable.message ?: ""
        } else {
            MyApplication.instance().getString(R.string.network_error)
        }
    }
}
