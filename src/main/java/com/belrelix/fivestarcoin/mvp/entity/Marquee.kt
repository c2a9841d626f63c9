/*
 * Parcelable record holding an id, a title, content and an integer url.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Marquee(
    val id: Int,
    val title: String,
    val url: Int,
    val content: String
) :Parcelable
