/*
 * Immutable record whose fields are all nullable, including the money amounts held as strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

/**
 * Any field may be null, so readers must null-check each one.
 */
data class AccountInfo(
    val id: Int?,
    val areaId: Int?,
    val usableMoney: String?,
    val userUnlockWaller: String?,
    val moneyTypeName: String?,
    val recordsCountryMoney: String?
)
