/*
 * Holds one page of collected goods rows, with paging counters and first/last page flags.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class CollectionGoodsData(
    var isFirstPage: Boolean,
    var isLastPage: Boolean,
    var pageNum: Int,
    var pageSize: Int,
    var pages: Int,
    var rows: List<CollectionGoodsResultItem>,
    var total: Int
)
