package com.belrelix.fivestarcoin.mvp.entity

/**
 * Paging details of a message page: the total number of entries.
 */
data class Pages(
    val data_total: Int
)
