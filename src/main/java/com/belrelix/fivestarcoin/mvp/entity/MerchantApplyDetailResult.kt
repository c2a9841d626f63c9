package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 申请详情额外返回数据请求
 */
data class MerchantApplyDetailResult(
    val applyStatus: Int,//：2：审核中 ；3：审核失败；4审核通过，商家未交保证金；
    val businessLicense: String = "",//营业执照
    val businessScope: String = "",//经营范围
    val businessStatus: String = "",//0禁用 1 启用（不能登录）
    val shopAddress: String = "",//地址
    val shopImg: String = "",//商家图片
    val shopKeeper: String = "",//联系人名称
    val shopName: String = "",//商家名称
    val shopSn: String = "",//商家编号
    val shopStatus: String = "",//0未审核；1审核通过；2审核不通过（不能登录不能访问系统全面）
    val shopTel: String = "",//联系电话
    val areaCode: String? = ""//国家区号
):Parcelable{
    /**
     * No file descriptors are written, so no content flags.
     */
    override fun describeContents(): Int = 0

    /**
     * Write order must match createFromParcel: applyStatus as an Int first, then the eleven
     * strings in declaration order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(applyStatus)
        parcel.writeString(businessLicense)
        parcel.writeString(businessScope)
        parcel.writeString(businessStatus)
        parcel.writeString(shopAddress)
        parcel.writeString(shopImg)
        parcel.writeString(shopKeeper)
        parcel.writeString(shopName)
        parcel.writeString(shopSn)
        parcel.writeString(shopStatus)
        parcel.writeString(shopTel)
        parcel.writeString(areaCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MerchantApplyDetailResult> {
            // Reads fields back in exactly the order writeToParcel wrote them. The !! expects
            // every string but areaCode to have been written non-null.
            override fun createFromParcel(parcel: Parcel) = MerchantApplyDetailResult(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )

            override fun newArray(size: Int): Array<MerchantApplyDetailResult?> = arrayOfNulls(size)
        }
    }
}
