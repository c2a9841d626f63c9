/*
 * Immutable record of the applyIntention, linkPhone and linkman strings, made Parcelable by
 * Parcelize.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class ApplyDetail(
        val applyIntention: String,
        val linkPhone: String,
        val linkman: String
) : Parcelable
