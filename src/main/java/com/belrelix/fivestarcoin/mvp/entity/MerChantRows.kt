/*
 * Plain data class, not Parcelable, with every field a String except optType.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class MerChantRows(
    val amount: String,
    val createTime: String,
    val id: String,
    val moneyType: String,
    val optType: Int,
    val remark: String,
    val walletOldAmount: String
)
