/*
 * Pairs a list of Order records with one User; not Parcelable.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class HomeResult(
    val order: List<Order>,
    val user: User
)
