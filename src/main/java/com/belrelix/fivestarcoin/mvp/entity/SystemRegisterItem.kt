/*
 * Carries one named, area-tagged entry with counts and two money amounts, made Parcelable so it
 * can travel alone or inside a parent's parcel; the constructor reads fields in writeToParcel's
 * order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class SystemRegisterItem(val id:Int,
                              val name:String,
                              var userCount:Int,
                              val cartNum:Int,
                              val money:Double,
                              val usableMoney:Double,
                              val area:String):Parcelable
{
    // Reads int, string, int, int, double, double, string in the same sequence writeToParcel
    // emits; a mismatch in order or type shifts every later field.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(userCount)
        parcel.writeInt(cartNum)
        parcel.writeDouble(money)
        parcel.writeDouble(usableMoney)
        parcel.writeString(area)
    }

    override fun describeContents(): Int {
        return 0
    }

    // createFromParcel reads from the parcel's current position, which lets a parent call it
    // repeatedly.
    companion object CREATOR : Parcelable.Creator<SystemRegisterItem> {
        override fun createFromParcel(parcel: Parcel): SystemRegisterItem {
            return SystemRegisterItem(parcel)
        }

        override fun newArray(size: Int): Array<SystemRegisterItem?> {
            return arrayOfNulls(size)
        }
    }
}
