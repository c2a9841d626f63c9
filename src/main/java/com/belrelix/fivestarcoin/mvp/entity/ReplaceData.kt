/*
 * Holds one record of paging values (page, limit) and profile and time-range strings, and flattens
 * it to and from an Android Parcel. writeToParcel and createFromParcel share a fixed field order,
 * which lets ReplaceList nest these records inline in its own parcel.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable
import com.belrelix.fivestarcoin.base.BaseItemData

data class ReplaceData(var page: Int,
                       var limit: Int,
                       var nickName: String,
                       var avatar: String,
                       var mobile: String,
                       var startTime: String,
                       var endTime: String): Parcelable, BaseItemData {
    companion object CREATOR : Parcelable.Creator<ReplaceData> {
        override fun createFromParcel(parcel: Parcel): ReplaceData {
            // Reads two ints and then five strings, in the order writeToParcel writes them; each
            // !! throws NullPointerException if the parcel holds a null string at that spot.
            return ReplaceData(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReplaceData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match createFromParcel. Moving one write shifts every later read, and the
     * strings would land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.page)
        parcel.writeInt(this.limit)
        parcel.writeString(this.nickName)
        parcel.writeString(this.avatar)
        parcel.writeString(this.mobile)
        parcel.writeString(this.startTime)
        parcel.writeString(this.endTime)
    }
}
