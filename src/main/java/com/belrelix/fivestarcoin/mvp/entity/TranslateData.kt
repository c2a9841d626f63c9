/*
 * Wraps one text string as a parcelable so it can travel in Android bundles or intents.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TranslateData(var text:String = ""):Parcelable
