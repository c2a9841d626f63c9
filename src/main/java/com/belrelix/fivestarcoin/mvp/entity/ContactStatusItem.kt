package com.belrelix.fivestarcoin.mvp.entity

/**
 * One checked phone number from the address book. status: 0 registered, 1 already a friend.
 */
data class ContactStatusItem(
    val avatar: String?,
    val nickname: String?,
    val mobile: String,
    val status: Int
)
