package com.belrelix.fivestarcoin.mvp.entity

/**
 * 未读消息数量
 */
data class UnreadMessageResult(
        val num: Int
)
