/*
 * Bundles one page of transactions with separate income and expenditure totals.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class TransationDetailDTO(
		var sysTransactionDetailList: TransactionDetailList,
		var inComeToTalMoney: Double,
		var expenditureToTalMoney: Double

)
