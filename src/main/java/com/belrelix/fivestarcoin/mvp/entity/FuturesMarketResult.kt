/*
 * Holds one page of MarketItem results with its paging fields. It is parcelled as current_page,
 * item count, each item, then last_page, per_page and total. createFromParcel must read these back
 * in exactly that order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class FuturesMarketResult(
        val current_page: String,
        val data: List<MarketItem>,
        val last_page: Int,
        val per_page: Int,
        val total: Int
) :Parcelable{
    override fun describeContents(): Int =0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        dest.writeString(current_page)
        dest.writeInt(data.size)
        data.forEach { it?.writeToParcel(dest,0) }
        dest.writeInt(last_page)
        dest.writeInt(per_page)
        dest.writeInt(total)
    }
    companion object CREATOR : Parcelable.Creator<FuturesMarketResult> {
        override fun createFromParcel(parcel: Parcel): FuturesMarketResult {
            // The !! throws if the parcel holds a null string here.
            val current_page=parcel.readString()!!
            // For example, a size of 3 runs the loop three times, and then last_page is read from
            // the next slot.
            var size=parcel.readInt()
            val data=ArrayList<MarketItem>(size)
            while (size !=0){
                data.add(parcelCreator<MarketItem>().createFromParcel(parcel))
                size--
            }
            val last_page=parcel.readInt()
            val per_page=parcel.readInt()
            val total=parcel.readInt()

            return FuturesMarketResult(current_page,data,last_page,per_page,total)
        }

        override fun newArray(size: Int): Array<FuturesMarketResult?> {
            return arrayOfNulls(size)
        }
    }

}
