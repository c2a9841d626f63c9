/*
 * Holds four order counts by stage (pay, send, receive, appraise), each defaulting to 0, and
 * parcels them as four ints.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class UserOrder(var waitPay: Int = 0,
                     var waitSend: Int = 0,
                     var waitReceive: Int = 0,
                     var waitAppraise: Int = 0) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.waitPay)
        dest.writeInt(this.waitSend)
        dest.writeInt(this.waitReceive)
        dest.writeInt(this.waitAppraise)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<UserOrder> {
        override fun createFromParcel(source: Parcel): UserOrder {
            // Arguments are evaluated left to right, so the four reads fill waitPay, waitSend,
            // waitReceive and waitAppraise in the order writeToParcel wrote them; reordering
            // either side would swap the counts.
            return UserOrder(source.readInt(), source.readInt(), source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<UserOrder?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserOrder> = Creator()
    }
}
