package com.belrelix.fivestarcoin.mvp.entity

/**
 * What is still needed to become a shareholder: the amount to return and the number of people.
 */
data class ShareConditionResult(
    val money: Double,
    val num: Int
)
