/*
 * Holds a new version's download address and version string so they can travel between Android
 * components inside a Parcel. The Parcel constructor reads the two strings in the same order that
 * writeToParcel writes them.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class AppVersionInfo(
        val app_url: String,//安卓新版本下载地址
        val version: String//安卓版本号
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    /**
     * Writes app_url, then version. The with block ends in Unit so that this expression body
     * returns Unit, as the override requires.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeString(app_url)
        this.writeString(version)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppVersionInfo> = object : Parcelable.Creator<AppVersionInfo> {
            override fun createFromParcel(source: Parcel): AppVersionInfo = AppVersionInfo(source)
            override fun newArray(size: Int): Array<AppVersionInfo?> = arrayOfNulls(size)
        }
    }
}
