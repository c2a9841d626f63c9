package com.belrelix.fivestarcoin.mvp.entity

/**
 * Plain class rather than data class, so instances compare by reference. Unset fields stay empty
 * strings.
 */
class OfflineSubmit(
    var payAccount: String = "",//储蓄卡号(乙方)
    var payAccountName: String = "",//储蓄卡姓名(乙方)
    var payContactAddress: String = "",//联系地址(乙方)
    var payContactName: String = "",//联系方式姓名(乙方)
    var payContactPhone: String = "",//联系方式手机号(乙方)
    var payContactPhoneCode: String = "",//联系方式手机区号(乙方)
    var payOpenBank: String = "",//开户行(乙方)
    var payType: String = "",//支付方式(乙方)
    var remark: String = "",//订单备注
    var totalOrderId: String = "",//购买订单ID(乙方)
    var voucher: String = "",//转账凭证(乙方)
)
