/*
 * Holds a parcelable transfer result made of one nullable key string.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TransferResult(val key:String?):Parcelable
