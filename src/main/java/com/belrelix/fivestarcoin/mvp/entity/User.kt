/*
 * Carries a user's avatar, nickname and id, along with coin balances and per-verification
 * percentages; every field is a read-only val.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class User(
        val avatar: String,
        val freeze_money: Double,  //可到账
        val freeze_year: Int,
        val gr_percent: String,  //个人认证
        val id: Int,
        val nickname: String,
        val usable_money: Double,  //可用币
        val wxgjzz_percent: String,  //微信绑定
        val year_freeze_money: Double,  //本年度冻结
        val yh_percent: String//银行认证
)
