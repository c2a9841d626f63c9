package com.belrelix.fivestarcoin.mvp.entity

/**
 * Plain holder with no Parcelable support, unlike the comment entities.
 */
data class OrderDetail(
    val avatar: String,//用户头像
    val tarGetAvatar:String,
    val content: String,//标题
    val time: String,//时间
    val money: String,//钱数
    val type: Int,//状态
    val earnPay: Int,//收益方式
    val remark: String,//备注
    val record: String//项目字段
)
