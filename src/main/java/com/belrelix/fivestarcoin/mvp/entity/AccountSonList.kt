/*
 * Record holding two fixed strings and one mutable selection flag.
 */
package com.belrelix.fivestarcoin.mvp.entity

/**
 * isSelected is part of equals and hashCode, so toggling it changes both.
 */
data class AccountSonList(
    val mobile: String,
    val nickName: String,
    var isSelected: Boolean
)
