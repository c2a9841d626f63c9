package com.belrelix.fivestarcoin.mvp.view.message

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 转账消息
 * @property id String 转账记录Id
 * @property createTime String 创建时间
 * @property userId String 用户Id
 * @property money Double 金额
 * @property status 转账状态
 * @property targetId String 收款人id
 * @property transferTime String 转账时间
 * @property collectionTime String 领取时间
 * @property collectionState Int 领取状态
 * @property transferExplain String 交易说明
 * @property rongToken String 融云token
 * @property receivedTime String 领取时间
 * @property targetNickName String 收款人昵称
 * @property amount Double 金额
 */
@Parcelize
data class TransferMessageExtra (
    var rongToken: String? = "",
    var key: String? = "",
    var amount: Double = 0.0,
    var status: Int = -1,
    var targetId: String? = "",
    var targetNickName: String? = "",
    var createTime: String="",
    var receivedTime: String? = "",
    var id: String? = "",
    var userId: String? = "",
    var senderId: String? = "",
    var money: Double = 0.0,
    var transferTime: String? = "",
    var collectionTime: String? = "",
    var collectionState: Int = -1,
    var transferExplain: String? = ""
) : Parcelable
