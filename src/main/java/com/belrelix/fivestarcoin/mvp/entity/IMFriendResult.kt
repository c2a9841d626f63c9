/*
 * Pairs a count with a user record and writes both to an Android Parcel, the int before the user's
 * own data.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class IMFriendResult(
    val num: Int,
    val user: UserBean
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(num)
        user.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<IMFriendResult> {
        override fun createFromParcel(source: Parcel) =
            IMFriendResult(source.readInt(), parcelCreator<UserBean>().createFromParcel(source))

        override fun newArray(size: Int) = arrayOfNulls<IMFriendResult>(size)
    }
}
