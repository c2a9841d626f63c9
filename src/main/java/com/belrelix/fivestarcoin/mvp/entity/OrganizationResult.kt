package com.belrelix.fivestarcoin.mvp.entity

/**
 * The organisation's balance text and one page of its transactions.
 */
data class OrganizationResult(
    val organizationMoney: String,
    val organizationList: Organization
)
