/*
 * Carries one review: its text, time, optional image list and three integer scores. The review is
 * packed into a Parcel and read back in one fixed field order, shared by the Parcel constructor
 * and writeToParcel.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class Appraise(
        val content: String,//评论的内容
        val createTime: String,//评论时间
        val goodsScore: Int,//商品评分
        val images: MutableList<String>?,//评论的图片
        val serviceScore: Int,//服务评分
        val timeScore: Int//时效评分
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes: two strings, an int, a string list, then
     * two ints. Swapping any pair would shift every later field.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt(),
            source.createStringArrayList(),
            source.readInt(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        this.writeString(content)
        this.writeString(createTime)
        this.writeInt(goodsScore)
        // writeStringList accepts a null images list, and createStringArrayList reads it back as
        // null, so a review without images stays null.
        this.writeStringList(images)
        this.writeInt(serviceScore)
        this.writeInt(timeScore)
        Unit
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Appraise> = object : Parcelable.Creator<Appraise> {
            override fun createFromParcel(source: Parcel): Appraise = Appraise(source)
            override fun newArray(size: Int): Array<Appraise?> = arrayOfNulls(size)
        }
    }
}
