/*
 * Holds the push extras JSON parsed by MyJPushMessageReceiver, which reads only txt.
 */
package com.belrelix.fivestarcoin.push

data class NotifyMessageExtra(
        val txt: String,
        val type: String
)
