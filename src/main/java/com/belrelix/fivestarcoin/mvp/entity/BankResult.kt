/*
 * Wraps a list of Bank records as a single result value.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class BankResult(
    val list: List<Bank>
)
