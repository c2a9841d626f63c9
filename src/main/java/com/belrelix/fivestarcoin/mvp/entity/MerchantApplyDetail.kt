/*
 * Packs a merchant application's apply and shop entries into an Android Parcel and back. Each list
 * goes out as a count then its elements, apply first, and createFromParcel reads in that order, so
 * both sides must change together.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class MerchantApplyDetail(val apply: List<ApplyDetail>, val shop: List<ApplyShopDetail>) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(apply.size)
        apply.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(shop.size)
        shop.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MerchantApplyDetail> {
        override fun createFromParcel(parcel: Parcel): MerchantApplyDetail {
            var size = parcel.readInt()
            val result1 = ArrayList<ApplyDetail>(size)
            // With size 2 the test sees 2 then 1, reading two items before stopping at 0; a count
            // of 0 yields an empty list.
            while (size--!=0){
                result1.add(parcelCreator<ApplyDetail>().createFromParcel(parcel))
            }
            size = parcel.readInt()
            val result2 = ArrayList<ApplyShopDetail>(size)
            while (size--!=0){
                result2.add(parcelCreator<ApplyShopDetail>().createFromParcel(parcel))
            }
            return MerchantApplyDetail(result1,result2)
        }

        override fun newArray(size: Int): Array<MerchantApplyDetail?> {
            return arrayOfNulls(size)
        }
    }
}
