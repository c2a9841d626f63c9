/*
 * Wraps the token returned when a child account logs in.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ChildAccountLoginResult(
    val token: String
)
