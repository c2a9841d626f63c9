/*
 * Wraps a single app_id string in a parcelable class for passing between Android components.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TranslateCommon(var app_id:String = ""):Parcelable
