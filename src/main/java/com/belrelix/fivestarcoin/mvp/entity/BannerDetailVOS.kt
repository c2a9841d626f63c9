package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 首页的banner和列表跳转的实体类
 */
@Parcelize
data class BannerDetailVOS(
    val id: String,
    val productId: String,
    val url: String,
    val isMain: String
) : Parcelable
