/*
 * Holds a list of IMFriend entries and makes it Parcelable by writing the count and then each
 * friend in order, which CREATOR reads back in the same sequence.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class FriendRequestResult(val user:List<IMFriend>) :Parcelable{
    override fun describeContents(): Int =0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so that createFromParcel knows how many friends follow.
        dest.writeInt(user.size)
        user.forEach { it.writeToParcel(dest,0) }
    }

    companion object CREATOR : Parcelable.Creator<FriendRequestResult> {
        override fun createFromParcel(parcel: Parcel): FriendRequestResult {
            var size=parcel.readInt()
            val user=ArrayList<IMFriend>(size)
            while (size !=0){
                // Each entry is rebuilt with IMFriend's own CREATOR, which matches the
                // writeToParcel call made for each item.
                user.add(IMFriend.CREATOR.createFromParcel(parcel))
                size--
            }
            return FriendRequestResult(user)
        }

        override fun newArray(size: Int): Array<FriendRequestResult?> {
            return arrayOfNulls(size)
        }
    }

}
