/*
 * Holds one batch of Message entries together with their Pages value.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class MessageResult(
    val list: List<Message>,
    val pages: Pages
)
