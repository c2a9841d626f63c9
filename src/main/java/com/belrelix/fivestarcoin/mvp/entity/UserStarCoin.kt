package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize parcels only constructor properties, so countryRates is lost. Reading it on an
 * unparcelled copy throws UninitializedPropertyAccessException until it is assigned again.
 */
@Parcelize
data class UserStarCoin (
        val freezeMoney: Double,  // 冻结金额
        val id: Int,  // 用户钱包id
        val usableMoney: String,  // 可用金额（5星币）usable-money
        val yusableMoney: Double,  // 可用金额y-usable-money
        val userMoney: Double,  // 用户总金额user-money
        val gradingBookMoney:Double,  // 分级书
        val gradingBookName:String?,  // 分级书
        val countryMoneyId: Int,  // 国家货币id
        val moneyTypeName: String,  // 国家名称
        val countryMoney: String,   //人民币符号
        val moneyTypeAbbreviation: String    //缩写
) : Parcelable {

        // Not written to the parcel
        lateinit var countryRates : List<CountryRate>
}
