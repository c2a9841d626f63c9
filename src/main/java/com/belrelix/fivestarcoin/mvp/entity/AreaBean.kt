/*
 * Wraps a list of Area entries so the whole list can travel in one Parcel. The list is written as
 * a count followed by each Area's fields, and the Parcel constructor rebuilds it by reading the
 * count first.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class AreaBean(val data: MutableList<Area>):Parcelable {
    // Count followed by the areas, each written without a null marker
    constructor(source: Parcel) : this(
        source.readInt().let { size -> MutableList(size) { Area.CREATOR.createFromParcel(source) } }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        // Each Area is written inline, so reading calls Area.CREATOR once per counted item. For
        // example, a size of 3 gives three createFromParcel calls, in order.
        data.forEach { it.writeToParcel(dest,0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AreaBean> = object : Parcelable.Creator<AreaBean> {
            override fun createFromParcel(source: Parcel): AreaBean = AreaBean(source)
            override fun newArray(size: Int): Array<AreaBean?> = arrayOfNulls(size)
        }
    }
}
