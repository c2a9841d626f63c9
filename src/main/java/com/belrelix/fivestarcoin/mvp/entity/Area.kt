/*
 * Describes one country entry as four strings: abbreviations, name and dialling code. It is copied
 * through a Parcel by writing and reading those strings in the order en, name, short, tel.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class Area(
    val en: String,  //国家英文缩写
    val name: String,    //国家名
    val short: String,   //国家中文缩写
    val tel: String  //国家区号
) : Parcelable {
    /**
     * Each readString result goes to a non-null parameter, and the order must match writeToParcel
     * below.
     */
    constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeString(en)
        this.writeString(name)
        this.writeString(short)
        this.writeString(tel)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Area> = object : Parcelable.Creator<Area> {
            override fun createFromParcel(source: Parcel): Area = Area(source)
            override fun newArray(size: Int): Array<Area?> = arrayOfNulls(size)
        }
    }
}
