/*
 * Holds goods and shops counts, each defaulting to 0, and parcels them as two ints.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class UserFollow(var goods: Int = 0, var shops: Int = 0) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.goods)
        dest.writeInt(this.shops)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<UserFollow> {
        override fun createFromParcel(source: Parcel): UserFollow {
            // Kotlin evaluates arguments left to right, so the first int read becomes goods and
            // the second becomes shops, matching the write order.
            return UserFollow(source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<UserFollow?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserFollow> = Creator()
    }
}
