/*
 * Holds one shop order with its goods and totals, and flattens it into an Android Parcel so it can
 * pass between components. writeToParcel writes the fields in a fixed order, putting a 1 or 0
 * marker int before each nullable number and before the goods list. CREATOR.createFromParcel reads
 * them back in that same order, so adding, removing or reordering a field means changing both
 * methods in step. Each goods entry is written by OrderDetailGood's own writeToParcel and read
 * back through its CREATOR, inline in the same parcel.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopOrderDetail(
    val id: Int?,
    val orderDetailVOList: List<OrderDetailGood>?,
    val deleteStatus: Int,
    val orderSn: String?,
    val payAmount: Double?,
    val payType: Int?,
    val refundState: Int?,
    val status: Int?,
    val totalContryAmount: Double?,
    val totalNum: Int?,
    val totalXdAmount: Double?,
    val totalContryAmounnt: Double?
): Parcelable {
    /**
     * Nullable numbers use a presence marker: payType = 3 becomes the ints 1, 3, while a null
     * payType becomes a single 0 with no value after it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        if (orderDetailVOList != null) {
            parcel.writeInt(1)
            // The size is written before the entries so the reader knows how many goods to read;
            // an empty list writes 1, 0 and no entries.
            parcel.writeInt(orderDetailVOList.size)
            for(good in orderDetailVOList){
                good.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // deleteStatus is non-null, so it is written with no marker.
        parcel.writeInt(deleteStatus)
        // writeString accepts null itself, so orderSn needs no marker of its own.
        parcel.writeString(orderSn)
        if (payAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(payAmount)
        } else {
            parcel.writeInt(0)
        }
        if (payType != null) {
            parcel.writeInt(1)
            parcel.writeInt(payType)
        } else {
            parcel.writeInt(0)
        }
        if (refundState != null) {
            parcel.writeInt(1)
            parcel.writeInt(refundState)
        } else {
            parcel.writeInt(0)
        }
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status)
        } else {
            parcel.writeInt(0)
        }
        if (totalContryAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalContryAmount)
        } else {
            parcel.writeInt(0)
        }
        if (totalNum != null) {
            parcel.writeInt(1)
            parcel.writeInt(totalNum)
        } else {
            parcel.writeInt(0)
        }
        if (totalXdAmount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalXdAmount)
        } else {
            parcel.writeInt(0)
        }
        if (totalContryAmounnt != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalContryAmounnt)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopOrderDetail> {
        override fun createFromParcel(parcel: Parcel): ShopOrderDetail {
            // Each marker is read first; a 0 means no value was written, so the second read is
            // skipped and the next marker is read instead.
            val id = if (parcel.readInt()==0) null else parcel.readInt()
            val orderDetailVOList:ArrayList<OrderDetailGood>? = if (parcel.readInt()==0) null else{
                val count=parcel.readInt()
               val goods=ArrayList<OrderDetailGood>(count)
                // A count of 0 gives an empty range, so the result is an empty list rather than
                // null.
                for(i in 1..count){
                    goods.add(OrderDetailGood.CREATOR.createFromParcel(parcel))
                }
                goods
            }
            val deleteStatus = parcel.readInt()
            val orderSn = parcel.readString()
            val payAmount = if (parcel.readInt()==0) null else parcel.readDouble()
            val payType = if (parcel.readInt()==0) null else parcel.readInt()
            val refundState= if (parcel.readInt()==0) null else parcel.readInt()
            val status= if (parcel.readInt()==0) null else parcel.readInt()
            val totalContryAmount = if (parcel.readInt()==0) null else parcel.readDouble()
            val totalNum = if (parcel.readInt()==0) null else parcel.readInt()
            val  totalXdAmount= if (parcel.readInt()==0) null else parcel.readDouble()
            val totalContryAmounnt = if (parcel.readInt()==0) null else parcel.readDouble()

            // Arguments are passed by position and must follow the constructor's field order.
            return ShopOrderDetail(id, orderDetailVOList, deleteStatus, orderSn, payAmount, payType,refundState,status,totalContryAmount,totalNum,totalXdAmount,totalContryAmounnt)
        }

        override fun newArray(size: Int): Array<ShopOrderDetail?> {
            return arrayOfNulls(size)
        }
    }
}
