/*
 * Plain paging data (not Parcelable): current page, page size and total count.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class TransactPage(
		val page: Int,
		val page_size: Int,
		val data_total: Int
)
