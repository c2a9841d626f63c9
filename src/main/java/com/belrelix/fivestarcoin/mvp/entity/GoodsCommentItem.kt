/*
 * Carries one product comment with its scores, author, images and a nullable list of Hf replies,
 * and parcels it for passing between Android components. writeToParcel and
 * CREATOR.createFromParcel must walk the sixteen fields in the same order. hf is written as a
 * presence flag, then a count, then each Hf in turn, while images uses the platform string-list
 * helpers. hfNum, is_zan and zanNum are mutable, unlike the other fields.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class GoodsCommentItem(
    val avgScore: Int,
    val content: String,
    val createTime: Long,
    val goodsScore: Int,
    val goodsSpecNames: String,
    val hf: List<Hf>?,
    var hfNum: Int,
    val id: Int,
    val images: List<String>?,
    var is_zan: Int,
    val userName: String,
    val serviceScore: Int,
    val timeScore: Int,
    val userPhoto: String,
    val userTotalScore: Int,
    var zanNum: Int
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GoodsCommentItem> {
        override fun createFromParcel(parcel: Parcel): GoodsCommentItem {
            return GoodsCommentItem(
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // A nonzero flag means a list follows: this reads the count, then that many Hf
                    // records. For example, flag 1 and count 2 yield a two-element list, while a
                    // zero flag gives null.
                    parcel.run {
                        val array = arrayListOf<Hf>()
                        for (e in 1..readInt()) {
                            array.add(Hf.CREATOR.createFromParcel(parcel))
                        }
                        array
                    }
                } else {
                    null
                },
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<GoodsCommentItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(avgScore)
            writeString(content)
            writeLong(createTime)
            writeInt(goodsScore)
            writeString(goodsSpecNames)
            // The 1/0 flag keeps a null hf distinct from an empty one, since an empty list writes
            // 1 and then 0.
            if (hf != null) {
                writeInt(1)
                writeInt(hf.size)
                hf.forEach {
                    it.writeToParcel(dest, 0)
                }
            } else {
                writeInt(0)
            }
            writeInt(hfNum)
            writeInt(id)
            // Pairs with createStringArrayList in CREATOR, which restores a null images list as
            // null.
            writeStringList(images)
            writeInt(is_zan)
            writeString(userName)
            writeInt(serviceScore)
            writeInt(timeScore)
            writeString(userPhoto)
            writeInt(userTotalScore)
            writeInt(zanNum)
        }
    }

}
