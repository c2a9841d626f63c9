/*
 * Immutable holder whose three fields are all nullable and need null checks.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ChatNickNameResult(
	val friendNickName: String?,
	val friendNotes: String?,
	val usableMoney: Double?
)
