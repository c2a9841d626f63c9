/*
 * Immutable address record that Android can write to a Parcel and rebuild from one. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order, or values land in the
 * wrong fields.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class AddressBean(
    val isDefault: Int,
    val orderId: String,
    val receiverAddress: String,
    val receiverDistrict: String,
    val receiverName: String,
    val receiverPhone: String,
    val receiverPostCode: String
) : Parcelable {


    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the fields in constructor order, which createFromParcel reads back one for one.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isDefault)
        parcel.writeString(orderId)
        parcel.writeString(receiverAddress)
        parcel.writeString(receiverDistrict)
        parcel.writeString(receiverName)
        parcel.writeString(receiverPhone)
        parcel.writeString(receiverPostCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressBean> {
            // A null string read here throws NullPointerException through the !! operator.
            override fun createFromParcel(parcel: Parcel): AddressBean = AddressBean(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<AddressBean?> = arrayOfNulls(size)
        }
    }

}
