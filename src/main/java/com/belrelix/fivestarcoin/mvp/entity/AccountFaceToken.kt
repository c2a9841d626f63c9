/*
 * Immutable data class holding five non-null strings with value-based equality.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class AccountFaceToken(
    val faceId: String,
    val nonceStr: String,
    val orderNo: String,
    val userId: String,
    val token: String
)
