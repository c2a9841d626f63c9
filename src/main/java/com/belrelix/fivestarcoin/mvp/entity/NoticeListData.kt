/*
 * One page of NoticeListItem rows with its page number, size, counts and first/last flags.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class NoticeListData(
    var isFirstPage: Boolean,
    var isLastPage: Boolean,
    var pageNum: Int,
    var pageSize: Int,
    var pages: Int,
    var rows: List<NoticeListItem>,
    var total: Int
)
