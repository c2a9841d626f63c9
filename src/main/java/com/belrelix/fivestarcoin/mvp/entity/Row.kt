package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One identity card of the user. cardType picks the card kind (0 to 7). The list shows cardNo,
 * the detail screen shows carNo.
 */
data class Row(
    val id: String,
    val cardType: Int,
    val cardNo: String?,
    val carNo: String?,
    val name: String?,
    val address: String?,
    val regiterDate: String?,
    val validDate: String?,
    val otherImg: List<String>
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Written in constructor order; createFromParcel reads the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(cardType)
        parcel.writeString(cardNo)
        parcel.writeString(carNo)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(regiterDate)
        parcel.writeString(validDate)
        parcel.writeStringList(otherImg)
    }

    companion object CREATOR : Parcelable.Creator<Row> {
        override fun createFromParcel(parcel: Parcel): Row = Row(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList() ?: ArrayList()
        )

        override fun newArray(size: Int): Array<Row?> = arrayOfNulls(size)
    }
}
