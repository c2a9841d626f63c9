/*
 * Immutable data class pairing two non-null strings, compared by value.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class AccountToken(
    val token: String,
    val username: String
)
