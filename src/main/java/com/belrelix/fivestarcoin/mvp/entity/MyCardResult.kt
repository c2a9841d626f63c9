/*
 * Wraps a single list of Card entries in one result object.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class MyCardResult(
    val list: List<Card>
)
