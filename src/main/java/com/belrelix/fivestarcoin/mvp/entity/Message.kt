package com.belrelix.fivestarcoin.mvp.entity

/**
 * message返回参数返回值
 */
data class Message(
    val content: String,
    val createtime: Long,
    val type: Int //0、展示订单申诉；1、查看订单申诉
)
