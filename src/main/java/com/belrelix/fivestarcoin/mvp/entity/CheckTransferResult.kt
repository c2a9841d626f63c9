/*
 * Mutable parcelable holder whose defaults, -1 for both states and 0 for time, allow construction
 * with no arguments.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CheckTransferResult(
        var status: Int = -1,
        var collectionState: Int = -1,
        var time: Long = 0L
):Parcelable
