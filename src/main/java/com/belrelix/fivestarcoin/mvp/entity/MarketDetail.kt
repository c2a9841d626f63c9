/*
 * Holds one market entry's fields, such as price, stock, sales and danwei; @Parcelize generates
 * the Parcelable code so it can be passed between Android components.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MarketDetail(
    val content: String,
    val createtime: Int,
    val id: Int,
    val image: String,
    val is_del: Int,
    val price: Double,
    val sales: Int,
    val sh_time: String,
    val status: Int,
    val stock: Int,
    val title: String,
    val danwei: String
):Parcelable
