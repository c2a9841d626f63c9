/*
 * Plain holder of seven strings named like the fields of a WeChat Pay app payment request.
 */
package com.belrelix.fivestarcoin.mvp.entity

/**
 * Backquotes let the field use the Kotlin keyword package as its name.
 */
data class WeChatRecharge ( val appid: String,
                            val noncestr: String,
                            val `package`: String,
                            val partnerid: String,
                            val prepayid: String,
                            val sign: String,
                            val timestamp: String)
