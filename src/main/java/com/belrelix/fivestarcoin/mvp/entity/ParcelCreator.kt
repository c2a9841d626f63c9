package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable

/**
 * The CREATOR that @Parcelize generates for T. Kotlin code cannot name that field directly, so the
 * entities that read a @Parcelize child from a Parcel get it here.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> parcelCreator(): Parcelable.Creator<T> =
    T::class.java.getField("CREATOR").get(null) as Parcelable.Creator<T>
