/*
 * Carries one user record with nullable fields across a Parcel, for example between Android
 * components. writeToParcel and CREATOR.createFromParcel must keep the same field order and
 * encoding, because a Parcel holds no field names and is read back purely by position. Each
 * nullable Int or Double goes out as a presence flag (1 or 0), followed by the value only when the
 * flag is 1. Strings are written directly, since Parcel string writes can carry null themselves.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class StateUser2(
    val id: Int?,
    val parentId: Int?,
    val walletNum: String?,
    val areaId: Int?,
    val areaName: String?,
    val remark: String?,
    val sonCountryMoney: Double?,
    val createTime: String?,
    val updateTime: String?,
    val nickName: String?,
    val mobile: String?,
    val avatar: String?,
    val type: Int?,
    val userId: Int?
): Parcelable{
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StateUser2> = object : Parcelable.Creator<StateUser2> {
            // Kotlin evaluates constructor arguments left to right, so each inline readInt flag is
            // consumed just before its value, matching the write order; swapping any two arguments
            // would shift every later read.
            override fun createFromParcel(source: Parcel): StateUser2 = StateUser2(
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readDouble() else null,
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) source.readInt() else null
            )

            override fun newArray(size: Int): Array<StateUser2?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag lets null survive the round trip: with id null and parentId 5 the parcel holds
        // 0, 1, 5, and reading gives flag 0 → null, then flag 1 → 5.
        if (id != null) {
            dest.writeInt(1)
            dest.writeInt(id!!)
        } else {
            dest.writeInt(0)
        }
        if (parentId != null) {
            dest.writeInt(1)
            dest.writeInt(parentId!!)
        } else {
            dest.writeInt(0)
        }
        // No flag here, because readString on the other side returns the same null that was
        // written.
        dest.writeString(walletNum)
        if (areaId != null) {
            dest.writeInt(1)
            dest.writeInt(areaId!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(areaName)
        dest.writeString(remark)
        // The same flag pattern is used for the Double, so a present value costs one int plus one
        // double in the parcel.
        if (sonCountryMoney != null) {
            dest.writeInt(1)
            dest.writeDouble(sonCountryMoney!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(createTime)
        dest.writeString(updateTime)
        dest.writeString(nickName)
        dest.writeString(mobile)
        dest.writeString(avatar)
        if (type != null) {
            dest.writeInt(1)
            dest.writeInt(type!!)
        } else {
            dest.writeInt(0)
        }
        if (userId != null) {
            dest.writeInt(1)
            dest.writeInt(userId!!)
        } else {
            dest.writeInt(0)
        }
    }
}
