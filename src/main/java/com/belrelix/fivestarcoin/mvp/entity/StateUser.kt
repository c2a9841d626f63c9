/*
 * Carries a user's identifier and profile strings plus nullable Int fields through an Android
 * Parcel. writeToParcel encodes each Int? as a presence flag plus an optional value using
 * writeNullableInt. The Parcel constructor, reached through CREATOR, decodes the fields in the
 * same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class StateUser(
    val userSn: String?,
    val nickName: String?,
    val mobile: String?,
    val id: Int?,
    val avatar: String?,
    val type: Int?,
    val userId: Int?,
    val isDisabled: Int?
) : Parcelable {
    /**
     * Each nullable Int is read as a flag and then, only when the flag is nonzero, as a value. For
     * example, null writes 0 and reads back null, while 5 writes 1,5 and reads back 5.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userSn)
        parcel.writeString(nickName)
        parcel.writeString(mobile)
        writeNullableInt(parcel, id)
        parcel.writeString(avatar)
        writeNullableInt(parcel, type)
        writeNullableInt(parcel, userId)
        writeNullableInt(parcel, isDisabled)
    }

    // writes a presence flag (1/0) followed by the value when present
    private fun writeNullableInt(parcel: Parcel, value: Int?) {
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StateUser> {
        override fun createFromParcel(parcel: Parcel): StateUser {
            return StateUser(parcel)
        }

        override fun newArray(size: Int): Array<StateUser?> {
            return arrayOfNulls(size)
        }
    }
}
