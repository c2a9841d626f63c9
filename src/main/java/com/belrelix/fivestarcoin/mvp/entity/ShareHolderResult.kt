/*
 * Holds one page of ShareHolderItem entries with paging fields, and makes it Parcelable so it can
 * travel inside Android bundles and intents. writeToParcel and the Parcel constructor must stay
 * mirror images, because the CREATOR rebuilds objects by reading fields in write order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShareHolderResult(
    val current_page: String,
    val data: List<ShareHolderItem>,
    val last_page: Int,
    val per_page: String,
    val total: Int
):Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; moving any single read shifts every later
     * field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        // item count followed by each item's own parcel data
        parcel.readInt().let { count ->
            ArrayList<ShareHolderItem>(count).apply {
                repeat(count) {
                    // Each ShareHolderItem consumes its own fields from the shared parcel,
                    // advancing the read position.
                    add(ShareHolderItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(current_page)
        // Writing the size first lets the reader size its list; three items write 3, then three
        // item blocks.
        parcel.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(parcel, 0)
        }
        parcel.writeInt(last_page)
        parcel.writeString(per_page)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls this Parcelable.Creator to rebuild instances and typed arrays.
     */
    companion object CREATOR : Parcelable.Creator<ShareHolderResult> {
        override fun createFromParcel(parcel: Parcel): ShareHolderResult {
            return ShareHolderResult(parcel)
        }

        override fun newArray(size: Int): Array<ShareHolderResult?> {
            return arrayOfNulls(size)
        }
    }
}
