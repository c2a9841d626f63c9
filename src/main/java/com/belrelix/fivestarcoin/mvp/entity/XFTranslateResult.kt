/*
 * Wraps one TransResult so it can be passed as a Parcelable, writing and reading it through
 * TransResult's own writeToParcel and CREATOR.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class XFTranslateResult(val result: TransResult):Parcelable {
    constructor(source: Parcel) : this(
            TransResult.CREATOR.createFromParcel(source)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // No presence marker is written, because result is non-null and the Parcel constructor
        // reads a TransResult unconditionally.
        result.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XFTranslateResult> = object : Parcelable.Creator<XFTranslateResult> {
            override fun createFromParcel(source: Parcel): XFTranslateResult = XFTranslateResult(source)
            override fun newArray(size: Int): Array<XFTranslateResult?> = arrayOfNulls(size)
        }
    }
}
