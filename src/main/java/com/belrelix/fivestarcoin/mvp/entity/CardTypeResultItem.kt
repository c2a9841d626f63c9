/*
 * Immutable card type record: id, name and an icon string.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class CardTypeResultItem(
        val cardTypeIcon: String,
        val id: Int,
        val name: String
)
