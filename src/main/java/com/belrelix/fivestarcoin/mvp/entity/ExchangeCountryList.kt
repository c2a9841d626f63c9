/*
 * Holds one page of ExchangeCountry rows with its page number, size, page count and total.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ExchangeCountryList(
        var isFirstPage: Boolean,
        var isLastPage: Boolean,
        var pageNum: Int,
        var pageSize: Int,
        var pages: Int,
        var rows: List<ExchangeCountry>,
        var total: Int
)
