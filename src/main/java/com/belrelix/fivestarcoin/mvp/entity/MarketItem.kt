/*
 * Holds a market entry like MarketDetail, but with Long createtime, ordertime and sh_time, plus
 * pay_num and pay_price; @Parcelize generates its Parcelable code.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MarketItem(
    val content: String,
    val createtime: Long,
    val ordertime: Long,
    val id: Int,
    val image: String,
    val is_del: Int,
    val price: Double,
    val sales: Int,
    val sh_time: Long,
    val status: Int,
    val stock: Int,
    val title: String,
    val pay_num: Int,
    val pay_price: Double,
    val danwei: String
):Parcelable
