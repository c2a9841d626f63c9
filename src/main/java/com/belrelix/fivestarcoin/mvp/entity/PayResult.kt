package com.belrelix.fivestarcoin.mvp.entity

/**
 * Reads the result map handed back by the Alipay pay task. resultStatus "9000" means paid; memo
 * is the text to show otherwise.
 */
class PayResult(rawResult: Map<String, String>?) {
    val resultStatus: String? = rawResult?.get("resultStatus")
    val memo: String? = rawResult?.get("memo")
}
