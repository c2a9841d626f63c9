/*
 * Holds one order record: creation time, money amount as text, and type.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class Order(
    val createtime: Long,
    val money: String,
    val type: Int
)
