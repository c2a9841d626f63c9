/*
 * Holds the avatar, card status, nickname and token for a user.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class UserBasicInfo(val avatar: String, val card_status: String,
                         val nickname: String, val token: String)
