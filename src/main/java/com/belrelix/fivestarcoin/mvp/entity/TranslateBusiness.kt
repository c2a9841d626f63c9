/*
 * Holds a from and to string pair as a parcelable, so it can be passed in an Android Intent or
 * Bundle.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TranslateBusiness(var from:String = "",
                             var to:String = ""):Parcelable
