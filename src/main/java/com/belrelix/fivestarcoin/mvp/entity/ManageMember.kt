/*
 * Describes one member row, as listed in ManageList.rows. Every field is nullable, so readers must
 * handle null for each value.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ManageMember(
    var avatar: String?,
    var countryName: String? ,       //国家名称
    var id: Int?,
    var sonWalletId: Int? ,          //子钱包Id
    var mobile: String? ,            //手机号
    var nickName: String? ,          //用户名称
    var usableMoney: String? ,       //可用余额
    var gradingBookName: String? ,   //等级名称
    var sonWalletName: String?,      //子钱包名称
    var type: Int?                 //账户类型（字典类型）
)
