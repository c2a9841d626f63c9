/*
 * Holds a merchant's three wallet amounts as strings and writes them to a Parcel, so the object
 * can be passed between Android components.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 商家钱包实体类
 * @property totalAccount String 总金额
 * @property todayEarn String 今日金额
 * @property cumulativeAmount String 累计金额
 */
data class MerchantWallet(
    var totalAccount: String ="",
    var todayEarn: String="",
    var cumulativeAmount: String="",
):Parcelable {
    /**
     * Writes the strings in declaration order, and createFromParcel must read them back in that
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalAccount)
        parcel.writeString(todayEarn)
        parcel.writeString(cumulativeAmount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MerchantWallet> {
        /**
         * Each !! expects a non-null string, since the three properties are non-null and are
         * always written as such.
         */
        override fun createFromParcel(parcel: Parcel): MerchantWallet {
            return MerchantWallet(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MerchantWallet?> {
            return arrayOfNulls(size)
        }
    }
}
