/*
 * Holds the full record of one goods item and writes it to an Android Parcel so it can be handed
 * between components. The record includes its nested accreditations, gallery images, sale and spec
 * attributes and shop. writeToParcel and createFromParcel walk the fields in the same order. Each
 * nested list travels as a count followed by that many records, each written by the nested type's
 * own writeToParcel and read back by its CREATOR.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

data class GoodsDetail(
    val area: String,
    val accreds: List<Accred>,
    var favGood: Int,
    val gallery: List<String>,
    val isPaytype: Int,
    val goodsDesc: String,
    val goodsId: Int,
    val goodsImg: String,
    val goodsName: String,
    val saleSpec: List<AttrValue>,
    val shop: Shop,
    val shopPrice: Double,
    val spec: List<Attr>,
    val goodsCatId: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(area)
        // The count goes first, so the reader knows how many Accred records follow; an empty list
        // writes only 0.
        dest.writeInt(accreds.size)
        accreds.forEach { accred -> accred.writeToParcel(dest, 0) }
        dest.writeInt(favGood)
        dest.writeStringList(gallery)
        dest.writeInt(isPaytype)
        dest.writeString(goodsDesc)
        dest.writeInt(goodsId)
        dest.writeString(goodsImg)
        dest.writeString(goodsName)
        dest.writeInt(saleSpec.size)
        saleSpec.forEach { saleSpec -> saleSpec.writeToParcel(dest, 0) }
        // The shop is written inline with no count or null marker, so exactly one Shop record sits
        // between the sale-spec items and the price.
        shop.writeToParcel(dest, 0)
        dest.writeDouble(shopPrice)
        dest.writeInt(spec.size)
        spec.forEach { spec -> spec.writeToParcel(dest, 0) }
        dest.writeInt(goodsCatId)
    }

    companion object CREATOR : Parcelable.Creator<GoodsDetail> {
        /**
         * Any field added, removed or reordered in writeToParcel must change here too, or every
         * later read takes the wrong bytes.
         */
        override fun createFromParcel(source: Parcel): GoodsDetail {
            val area = source.readString()
            val accredSize = source.readInt()
            val accreds = mutableListOf<Accred>()
            (0 until accredSize).forEach { _ -> accreds.add(Accred.CREATOR.createFromParcel(source)) }
            val favGood = source.readInt()
            val gallery = source.createStringArrayList()
            val isPaytype = source.readInt()
            val goodsDesc = source.readString()
            val goodsId = source.readInt()
            val goodsImg = source.readString()
            val goodsName = source.readString()
            val saleSpecSize = source.readInt()
            val saleSpec = mutableListOf<AttrValue>()
            (0 until saleSpecSize).forEach { _ -> saleSpec.add(AttrValue.CREATOR.createFromParcel(source)) }
            val shop = Shop.CREATOR.createFromParcel(source)
            val shopPrice = source.readDouble()
            val specSize = source.readInt()
            val spec = mutableListOf<Attr>()
            (0 until specSize).forEach { _ -> spec.add(Attr.CREATOR.createFromParcel(source)) }
            val goodsCatId = source.readInt()
            return GoodsDetail(
                area,
                accreds,
                favGood,
                gallery,
                isPaytype,
                goodsDesc,
                goodsId,
                goodsImg,
                goodsName,
                saleSpec,
                shop,
                shopPrice,
                spec,
                goodsCatId
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GoodsDetail>(size)
    }
}
