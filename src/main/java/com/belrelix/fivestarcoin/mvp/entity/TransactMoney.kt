/*
 * Holds a pair of income and expense amounts as doubles.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class TransactMoney(
		val incomeMoney: Double,
		val expendMoney: Double
)
