/*
 * Holds one contact record with nullable strings and ints, and lets Android copy it across
 * components as a Parcel. writeToParcel and CREATOR must handle the thirteen fields in exactly the
 * same order, because a Parcel has no field names and any shift hands later fields the wrong
 * values.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property has a default, so IMFriend() builds a record where applyState is 1, rongUserId is
 * 0, type is null and the strings are empty.
 */
data class IMFriend(
        var avatar: String? = "",
        var id: String? = "",
        var nickName: String? = "",
        var area: String? = "",
        var mobile: String? = "",
        var status: String? = "",
        var applyState: Int? = 1,
        var rongToken: String? = "",
        var rongUserId: Int? = 0,
        var discern:String?="",
        var applyFriendId: String? = "",
        var type: Int? = null,
        var friendNotes:String? = "") : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Nullable ints are written as a presence flag (1/0) followed by the value when present
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(avatar)
        writeString(id)
        writeString(nickName)
        writeString(area)
        writeString(mobile)
        writeString(status)
        // For example, applyState = 2 writes 1 and then 2, while null writes only 0.
        applyState?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(rongToken)
        rongUserId?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(discern)
        writeString(applyFriendId)
        type?.let { writeInt(1); writeInt(it) } ?: writeInt(0)
        writeString(friendNotes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IMFriend> = object : Parcelable.Creator<IMFriend> {
            // Each Int slot first reads the presence flag, so a null written out comes back as
            // null rather than 0.
            override fun createFromParcel(source: Parcel): IMFriend = IMFriend(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) source.readInt() else null,
            source.readString(),
            if (source.readInt() != 0) source.readInt() else null,
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) source.readInt() else null,
            source.readString())

            // Used by the framework to size arrays when it unparcels lists of friends.
            override fun newArray(size: Int): Array<IMFriend?> = arrayOfNulls(size)
        }
    }
}
