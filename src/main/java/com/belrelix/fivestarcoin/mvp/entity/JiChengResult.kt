/*
 * Plain holder for an application record, with all fields nullable and Long timestamps; it has no
 * Parcelable support.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class JiChengResult(
    var id: Int?,//申请记录id
    var testamentUserId: Int?,// 被申请遗产用户id
    var userId: Int?,// 申请人id
    var state: Int?,//审核状态
    var applicationImage: String?,// 申请图片
    var applicationMaterials: String?,// 申请资料
    var createTime: Long?,
    var updateTime: Long?
)
