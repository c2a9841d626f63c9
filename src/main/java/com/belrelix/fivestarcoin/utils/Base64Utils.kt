package com.belrelix.fivestarcoin.utils

import android.util.Base64

object Base64Utils {

    /**
     * Base64 text of the bytes on one line; null gives "".
     */
    fun encode(bytes: ByteArray?): String = if (bytes == null) "" else Base64.encodeToString(bytes, Base64.NO_WRAP)
}
