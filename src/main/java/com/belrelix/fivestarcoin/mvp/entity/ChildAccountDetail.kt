/*
 * Holds one child account's detail record so it can travel between Android components as a Parcel.
 * writeToParcel flattens all eighteen fields in a fixed order. The nested Creator, published
 * through CREATOR, rebuilds an instance by reading those fields back in that same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ChildAccountDetail(
    val card: String,
    val card_photo: List<String>,
    val createtime: Int,
    val discern: String,
    val gluserid: Int,
    val id: Int,
    val password: String,
    val reason: String,
    val status: Int,
    val user_id: Int,
    val username: String,
    val token: String,
    val z_name_1: String,
    val z_name_2: String,
    val z_name_3: String,
    val z_discern_1: String,
    val z_discern_2: String,
    val z_discern_3: String
) : Parcelable {
    /**
     * Returns 0 because the parcel carries only strings and ints and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the contract the reader depends on. createFromParcel reads each value by
     * position, so adding, removing or reordering a write here without the same change in Creator
     * shifts every later field. For example, swapping createtime and discern would make readInt
     * consume string data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(card)
        // The photo list goes in as a string list, and createStringArrayList reads it back as an
        // ArrayList.
        dest.writeStringList(card_photo)
        dest.writeInt(createtime)
        dest.writeString(discern)
        dest.writeInt(gluserid)
        dest.writeInt(id)
        dest.writeString(password)
        dest.writeString(reason)
        dest.writeInt(status)
        dest.writeInt(user_id)
        dest.writeString(username)
        dest.writeString(token)
        dest.writeString(z_name_1)
        dest.writeString(z_name_2)
        dest.writeString(z_name_3)
        dest.writeString(z_discern_1)
        dest.writeString(z_discern_2)
        dest.writeString(z_discern_3)
    }

    class Creator : Parcelable.Creator<ChildAccountDetail> {
        override fun createFromParcel(parcel: Parcel): ChildAccountDetail {
            // The arguments follow the constructor's parameter order, which matches writeToParcel,
            // so each read fills the field it was written from.
            return ChildAccountDetail(
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ChildAccountDetail?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
