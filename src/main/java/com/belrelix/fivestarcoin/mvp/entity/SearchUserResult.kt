/*
 * Wraps one IMFriend for Parcel transfer, writing only that friend's fields with no header of its
 * own.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SearchUserResult(val user: IMFriend) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        user.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchUserResult> {
        override fun createFromParcel(parcel: Parcel): SearchUserResult {
            // Reads the bytes that IMFriend's own writeToParcel left, so the layout is entirely
            // IMFriend's.
            return SearchUserResult(IMFriend.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<SearchUserResult?> {
            return arrayOfNulls(size)
        }
    }
}
