/*
 * Describes a whole order as eight string fields plus a list of item details, and flattens it into
 * a Parcel. writeToParcel writes the eight strings, then the item count, then each
 * OrderDetailMessageExtra through its own writeToParcel. createFromParcel mirrors that sequence
 * exactly, reading the count and then rebuilding that many items through
 * OrderDetailMessageExtra.CREATOR.
 */
package com.belrelix.fivestarcoin.mvp.view.message

import android.os.Parcel
import android.os.Parcelable

data class OrderMessageExtra(
    var totalOrderId: String = "",
    var receiverName: String = "",
    var receiverPhone: String = "",
    var receiverAddress: String = "",
    var status: String = "",
    var totalAmount: String = "",
    var userId: String = "",
    var shopUserId: String = "",
    var orderItemMessageList: MutableList<OrderDetailMessageExtra>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(totalOrderId)
        parcel.writeString(receiverName)
        parcel.writeString(receiverPhone)
        parcel.writeString(receiverAddress)
        parcel.writeString(status)
        parcel.writeString(totalAmount)
        parcel.writeString(userId)
        parcel.writeString(shopUserId)
        // The count goes before the items so the reader knows how many to rebuild. An empty list
        // writes 0 and nothing after it; two items write 2 followed by two blocks of five strings.
        parcel.writeInt(orderItemMessageList.size)
        orderItemMessageList.forEach {
            // Each item writes straight into the same parcel with no length prefix of its own, so
            // item boundaries depend only on each item reading exactly five strings.
            it.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderMessageExtra> = Creator()
    }

    class Creator : Parcelable.Creator<OrderMessageExtra> {
        override fun createFromParcel(source: Parcel): OrderMessageExtra {
            return OrderMessageExtra(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                MutableList(source.readInt()) {
                    // The size argument is read before any item, and MutableList runs this
                    // initializer once per index in order, so each call consumes the next item's
                    // five strings.
                    OrderDetailMessageExtra.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<OrderMessageExtra?> {
            return arrayOfNulls(size)
        }
    }

}
