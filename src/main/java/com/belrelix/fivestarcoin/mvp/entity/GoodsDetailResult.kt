/*
 * Carries one product's detail data between Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel
 * reads them back in exactly that order. Adding, removing or reordering a field therefore means
 * changing both methods together. Nested lists are written as a count followed by each element's
 * own parcel data, and payTypes is written as a string list.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Only isCollect, limitMinBuyNum, shopRongUserId, minBuyNumDesc and payTypes are var, so only
 * those can change after construction. As a data class, equality and hashCode cover every
 * constructor field, including the nested lists.
 */
data class GoodsDetailResult(
    val id: Int,
    var isCollect: Int, // 是否收藏
    val isTraceability: Int,
    val title: String, // 虚拟货币商品简称
    val description: String, // 虚拟货币商品介绍
    val freight: String, // 运费
    val bannerDetailVOS: MutableList<BannerDetailVOS>,
    val skuStockList: MutableList<SkuStockList>,
    val productAttributeList: MutableList<ProductAttributeList>,
    val defaultPicUrl: String, // 默认图片
    val shopId: Int, // 店铺id
    val shopName: String, // 店铺名称
    val categoryId: String, // 虚拟货币产品分类id
    val productSn: String, // 虚拟货币商品货号
    val refundType: Int, // 售后方式
    val shopImg: String, // 店铺图片
    val moneyTypeSymbol: String, // 币种符号
    val soldNum: Int, // 已经售出数量
    val productParam: List<ProductParam>, // 虚拟货币产品参数
    val areaImg: String, // 面交区域图片
    val areaCode: String, // 面交区域编号
    val areaName: String, // 面交区域名称
    val isFaceToFace: Int, // 是否支持面交
    val isHaveMinBuyNum: Int, // 是否启动限量购
    var limitMinBuyNum: Int, // 限量购数量
    var shopRongUserId: String, // 商家融云账号
    var minBuyNumDesc: String, // 限购描述
    var payTypes: MutableList<String>


) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsDetailResult> = Creator()
    }

    class Creator : Parcelable.Creator<GoodsDetailResult> {
        // Lists are read as a count followed by that many entries, matching writeToParcel
        override fun createFromParcel(source: Parcel): GoodsDetailResult {
            // The arguments are positional and must follow the write order field by field. If one
            // read drifts, every later read lands on the wrong data, and a readString()!! that
            // finds null throws. For example, two banners are written as 2 followed by two banner
            // records, and repeat(2) reads both back before skuStockList's count.
            return GoodsDetailResult(
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                ArrayList<BannerDetailVOS>().apply { repeat(source.readInt()) { add(parcelCreator<BannerDetailVOS>().createFromParcel(source) as BannerDetailVOS) } },
                ArrayList<SkuStockList>().apply { repeat(source.readInt()) { add(SkuStockList.CREATOR.createFromParcel(source)) } },
                ArrayList<ProductAttributeList>().apply { repeat(source.readInt()) { add(ProductAttributeList.CREATOR.createFromParcel(source)) } },
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                ArrayList<ProductParam>().apply { repeat(source.readInt()) { add(ProductParam.CREATOR.createFromParcel(source)) } },
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.createStringArrayList()!!)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the Parcel machinery
         * fills in when it unparcels typed arrays.
         */
        override fun newArray(size: Int): Array<GoodsDetailResult?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        // Returns 0 because no field holds a file descriptor.
        return 0
    }

    /**
     * The flags argument is ignored, and nested elements are always written with flags 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(id)
            writeInt(isCollect)
            writeInt(isTraceability)
            writeString(title)
            writeString(description)
            writeString(freight)
            // The count goes first so the reader knows how many elements follow. An empty list
            // writes 0, and the reader then adds nothing.
            writeInt(bannerDetailVOS.size)
            bannerDetailVOS.forEach { t -> t.writeToParcel(this, 0) }
            writeInt(skuStockList.size)
            skuStockList.forEach { t -> t.writeToParcel(this, 0) }
            writeInt(productAttributeList.size)
            productAttributeList.forEach { t -> t.writeToParcel(this, 0) }
            writeString(defaultPicUrl)
            writeInt(shopId)
            writeString(shopName)
            writeString(categoryId)
            writeString(productSn)
            writeInt(refundType)
            writeString(shopImg)
            writeString(moneyTypeSymbol)
            writeInt(soldNum)
            // productParam is declared as a read-only List, but it is read back as an ArrayList.
            writeInt(productParam.size)
            productParam.forEach { t -> t.writeToParcel(this, 0) }
            writeString(areaImg)
            writeString(areaCode)
            writeString(areaName)
            writeInt(isFaceToFace)
            writeInt(isHaveMinBuyNum)
            writeInt(limitMinBuyNum)
            writeString(shopRongUserId)
            writeString(minBuyNumDesc)
            // writeStringList stores its own length, and createStringArrayList in the Creator
            // reads that length back.
            writeStringList(payTypes)
        }

    }
}
