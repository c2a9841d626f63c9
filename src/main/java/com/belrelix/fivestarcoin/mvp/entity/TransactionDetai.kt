/*
 * Describes one transaction record: wallet ids, amount, integer-coded type fields, counterpart and
 * account details, and timestamps kept as plain strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

import com.belrelix.fivestarcoin.base.BaseItemData

/**
 * Implementing BaseItemData lets each record be passed wherever that type is expected.
 */
data class TransactionDetai(
		val id: Int,
		val countryWalletId: Int,
		val gradingWalletId: Int,
		val walletType: Int,
		val money: Double,
		val earnPay: Int,
		val moneyType: Int,
		val businessType: Int,
		val friendName: String,
		val friendMobile: String,
		val businessName: String,
		val avatar: String,
		val nickName: String,
		val mobile: String,
		val createTime: String,
		val updateTime: String,
		val remark: String,
		val sname: String,
		val content: String
) : BaseItemData
