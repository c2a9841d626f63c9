/*
 * Groups one favorited shop's fields with its list of CollectionShopGood rows, and flattens it to
 * a Parcel for Android component transfer. The writer emits the favoriteId, a row count, each row,
 * then the shop fields; the Parcel constructor must read back in that same order.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class ShopCollectionResultItem(
    val favoriteId: Int,
    var rows: List<CollectionShopGood>,
    val shopId: Int,
    val shopImg: String,
    val shopName: String,
    var areaName: String
) : Parcelable {
    /**
     * Field reads must follow writeToParcel's order exactly, or later values land in the wrong
     * fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        // item count followed by each item's own parcel data
        parcel.readInt().let { count ->
            ArrayList<CollectionShopGood>(count).apply {
                repeat(count) {
                    // The cast narrows the creator's result to CollectionShopGood; any other type
                    // would throw ClassCastException.
                    add(parcelCreator<CollectionShopGood>().createFromParcel(parcel) as CollectionShopGood)
                }
            }
        },
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(favoriteId)
        // Two rows write 2, then two row blocks, which the constructor's count-driven loop reads
        // back.
        parcel.writeInt(rows.size)
        for (good in rows) {
            good.writeToParcel(parcel, 0)
        }
        parcel.writeInt(shopId)
        parcel.writeString(shopImg)
        parcel.writeString(shopName)
        // areaName is written last, matching the constructor's final readString.
        parcel.writeString(areaName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShopCollectionResultItem> {
        override fun createFromParcel(parcel: Parcel): ShopCollectionResultItem {
            return ShopCollectionResultItem(parcel)
        }

        override fun newArray(size: Int): Array<ShopCollectionResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
