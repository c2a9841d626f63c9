/*
 * Holds one country entry with its currency abbreviation, symbol, id and name, flags kept as Int,
 * and times and money kept as strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

/**
 * Equality and hashCode cover every var field, so editing one changes both.
 */
data class ExchangeCountry(
    var ar: String,
    var countryCode: String,
    var createTime: String,
    var en: String,
    var fr: String,
    var id: String,
    var imge: String,
    var isSettingMoneyType: Int,
    var ja: String,
    var isExchange: Int,
    var ko: String,
    var language: String,
    var money: String,
    var moneyTypeAbbreviation: String,
    var moneyTypeId: Int,
    var moneyTypeName: String,
    var moneyTypeSymbol: String,
    var name: String,
    var nationalCredit: Int,
    var remark: String,
    var ru: String,
    var scale: Int,
    var state: Int,
    var tel: String,
    var type: Int,
    var updateTime: String
)
