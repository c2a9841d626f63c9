/*
 * Record of one goods line within an order: ids, name, image, spec names, quantity and price.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the CREATOR, so the lint warning about a missing one is suppressed;
 * isSelected is the only var and can change after construction.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class AsGoodItem(
        val ordergoodsId:Int,
        val goodsId:Int,
        val goodsImg:String,
        val goodsName:String,
        val goodsNum:Int,
        val goodsPrice:Double,
        val goodsSpecId:Int,
        val goodsSpecNames:String,
        val orderId:Int,
        val orderNo:String,
        val orderStatus: Int,
        var isSelected:Boolean
) : Parcelable
