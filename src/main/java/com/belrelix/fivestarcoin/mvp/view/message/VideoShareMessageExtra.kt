/*
 * Holds a shared video's title, content, image URI, URL and an extra string, and moves them
 * through a Parcel, for example in an Intent. writeToParcel and createFromParcel use the same
 * five-string order.
 */
package com.belrelix.fivestarcoin.mvp.view.message

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Silences the lint check for a missing CREATOR; the companion object named CREATOR supplies it.
 */
@SuppressLint("ParcelCreator")
data class VideoShareMessageExtra(var title: String? = "", var content: String? = ""
                                  , var imageUri: String? = "", var url: String? = "" , var extra:String = "") : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel, or the fields arrive shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(imageUri)
        dest.writeString(url)
        dest.writeString(extra)
    }

    companion object CREATOR : Parcelable.Creator<VideoShareMessageExtra> {
        override fun createFromParcel(parcel: Parcel): VideoShareMessageExtra {
            // extra is non-null, so a null read for it throws NullPointerException through !!.
            return VideoShareMessageExtra(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VideoShareMessageExtra?> {
            return arrayOfNulls(size)
        }
    }
}
