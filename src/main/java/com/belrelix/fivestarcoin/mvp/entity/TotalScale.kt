/*
 * Holds one page of CountryWallet rows plus paging position and totals.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class TotalScale(
    var isFirstPage: Boolean,
    var isLastPage: Boolean,
    var pageNum: Int,
    var pageSize: Int,
    var pages: Int,
    var rows: List<CountryWallet>,
    var total: String
)
