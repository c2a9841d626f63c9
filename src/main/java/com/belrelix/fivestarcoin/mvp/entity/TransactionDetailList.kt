/*
 * Wraps one page of transaction records with paging flags and counts.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class TransactionDetailList(
		var isFirstPage: Boolean,
		var isLastPage: Boolean,
		var pageNum: Int,
		var pageSize: Int,
		var pages: Int,
		var total: Int,
		var rows: List<TransactionDetai>
)
