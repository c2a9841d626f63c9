/*
 * Pairs two Double amounts, rmb and xd, as one immutable value.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ShopFinanceAmount(
    val rmb: Double,
    val xd: Double
)
