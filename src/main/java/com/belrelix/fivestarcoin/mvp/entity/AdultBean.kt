/*
 * Pairs a faceId with a name; data class gives value equality.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class AdultBean(
    val faceId: String,
    val name: String
)
