/*
 * Wraps a single string field named share in a data class.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class SharePostResult(
    val share: String
)
