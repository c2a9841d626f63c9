/*
 * Holds one page of order details, with the total count and the number of pages.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class OrderAny(
    val rows: List<OrderDetail>,
    val total: Int,
    val pages: Int
)
