/*
 * Holds the product fields that a goods chat message carries as JSON, with empty-string defaults,
 * and can be passed as a Parcelable.
 */
package com.belrelix.fivestarcoin.mvp.view.message

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class GoodsMessageExtra(
    var img: String = "",
    var name: String = "",
    var attr: String = "",
    var xdPay: String = "",
    var pay: String = "") : Parcelable
