/*
 * Holds one bank and remittance contact record and lets Android carry it between components
 * through a Parcel. writeToParcel writes the eighteen fields in constructor order, and
 * CREATOR.createFromParcel reads them back by position in that same order. Both sequences must
 * change together, since a shifted string or int slot silently misassigns fields or fails the
 * read.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class OfflineHumanListResult(
    var aliPayBuyerId: String = "",
    var bankCode: String = "",
    var bankId: Int = 0,
    var bankName: String = "",
    var bankNo: String = "",
    var id: Int = 0,
    var identifierNumber: String = "",
    var often: Int = 0,
    var remitContactAddress: String = "",
    var remitContactName: String = "",
    var remitContactPhone: String = "",
    var remitContactPhoneCode: String = "",
    var shopId: Int = 0,
    var state: Int = 0,
    var sysUserId: Int = 0,
    var trueName: String = "",
    var payAccountName: String = "",
    var userId: Int = 0
) : Parcelable {
    /**
     * Returns 0 because only strings and ints are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Interleaves writeString and writeInt exactly as the constructor parameters are declared, so
     * each added or reordered field must mirror here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aliPayBuyerId)
        parcel.writeString(bankCode)
        parcel.writeInt(bankId)
        parcel.writeString(bankName)
        parcel.writeString(bankNo)
        parcel.writeInt(id)
        parcel.writeString(identifierNumber)
        parcel.writeInt(often)
        parcel.writeString(remitContactAddress)
        parcel.writeString(remitContactName)
        parcel.writeString(remitContactPhone)
        parcel.writeString(remitContactPhoneCode)
        parcel.writeInt(shopId)
        parcel.writeInt(state)
        parcel.writeInt(sysUserId)
        parcel.writeString(trueName)
        parcel.writeString(payAccountName)
        parcel.writeInt(userId)
    }

    /**
     * Naming the companion CREATOR yields the static CREATOR field Android looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<OfflineHumanListResult> {
        /**
         * Arguments are positional, so their order must match writeToParcel; the !! turns a null
         * string slot into a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): OfflineHumanListResult {
            return OfflineHumanListResult(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        /**
         * Supplies a null-filled array of the requested size for the framework to populate.
         */
        override fun newArray(size: Int): Array<OfflineHumanListResult?> {
            return arrayOfNulls(size)
        }
    }
}
