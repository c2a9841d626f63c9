/*
 * Parcelable page of IMFriend entries with paging counts; @Parcelize needs IMFriend to be
 * Parcelable too.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserBean(
        val current_page: Int,
        val `data`: List<IMFriend>,
        val last_page: Int,
        val per_page: Int,
        val total: Int
) : Parcelable
