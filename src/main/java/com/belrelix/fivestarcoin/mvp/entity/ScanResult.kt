package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The payee read from a scanned payment code.
 */
@Parcelize
data class ScanResult(
    val avatar: String?,
    val nickname: String?
) : Parcelable
