/*
 * A plain wallet record with no parcel support; every field is nullable except sonWalletName and
 * gradingBookName, which must be given non-null values.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class CountryWallet(
    var amount: String?,
    var avatar: String?,
    var createTime: String?,
    var mobile: String?,
    var nickName: String?,
    var sonWalletId: String?,
    var userId: String?,
    var type: Int?,
    var id: Int?,
    var state: Int?,
    var parentId: Int?,
    var walletType: Int?,
    var sonWalletName: String,
    var gradingBookName: String,
    var areaName: String?,
    var countryWalletId: String?,
    var countryName: String?
)
