/*
 * Carries one reply to an appraisal, with its author details and a root user name, and flattens
 * all seven fields into an Android Parcel in declaration order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class Hf(
    val appraisesId: Int,
    val content: String,
    val createTime: Long,
    val id: Int,
    val nickname: String,
    val userId: Int,
    var rootUserName:String="",
) : Parcelable {
    /**
     * Reads the seven fields in the order writeToParcel wrote them. The !! on each readString
     * throws NullPointerException if a null string is read. writeToParcel never writes one,
     * because every String field is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(appraisesId)
        parcel.writeString(content)
        parcel.writeLong(createTime)
        parcel.writeInt(id)
        parcel.writeString(nickname)
        parcel.writeInt(userId)
        parcel.writeString(rootUserName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Hf> {
        override fun createFromParcel(parcel: Parcel): Hf {
            return Hf(parcel)
        }

        override fun newArray(size: Int): Array<Hf?> {
            return arrayOfNulls(size)
        }
    }
}
