/*
 * Immutable record of a shop and its application status, holding ids, integer status and area
 * codes, and display strings, passed between Android components as a Parcelable.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ApplyShopDetail(
        val applyStatus: Int,
        val area: Int,
        val shopAddress: String,
        val shopId: Int,
        val shopImg: String,
        val shopName: String,
        val shopStatus: Int,
        val shopkeeper: String,
        val telephone: String,
        val userId: Int
) : Parcelable
