/*
 * Wraps three optional translation sections and makes them Parcelable. Each section is written as
 * an int marker: 0 means null, and 1 is followed by that section's own parcel data. The
 * constructor reads business, then common, then data, so writeToParcel must keep that order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class XFTranslateParam(var business: TranslateBusiness? = null,
                            var common: TranslateCommon? = null,
                            var data: TranslateData? = null) : Parcelable {
    /**
     * Any nonzero marker, not only 1, is read as a section being present.
     */
    constructor(source: Parcel) : this(
            source.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcelCreator<TranslateBusiness>().createFromParcel(source)
                }
            },
            source.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcelCreator<TranslateCommon>().createFromParcel(source)
                }
            },
            source.readInt().let {
                when (it) {
                    0 -> null
                    else -> parcelCreator<TranslateData>().createFromParcel(source)
                }
            }
    )

    override fun describeContents() = 0

    /**
     * For example, with business null and the other two set, the parcel holds 0, then 1 and
     * common's data, then 1 and data's data.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The when branches on the value captured by let, so the else branch calls writeToParcel
        // on a smart-cast non-null section.
        business.let {
            when (it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    it.writeToParcel(dest, 0)
                }
            }
        }
        common.let {
            when (it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    it.writeToParcel(dest, 0)
                }
            }
        }
        data.let {
            when (it) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    it.writeToParcel(dest, 0)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XFTranslateParam> = object : Parcelable.Creator<XFTranslateParam> {
            override fun createFromParcel(source: Parcel): XFTranslateParam = XFTranslateParam(source)
            override fun newArray(size: Int): Array<XFTranslateParam?> = arrayOfNulls(size)
        }
    }
}
