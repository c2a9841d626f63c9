/*
 * Pairs an OrderAny value with a TransactMoney income and expense pair.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class TransactionResult(
		val orderDetailList: OrderAny,
		val transactMoney: TransactMoney
)
