/*
 * Holds one record of thirteen nullable fields (four Int?, nine String?) and makes it Parcelable
 * so it can travel between Android components. writeToParcel flattens the fields in declaration
 * order, and Creator.createFromParcel rebuilds them by reading the same slots in the same order.
 * Any change to the field list must be made identically in both methods, or every later read
 * shifts onto the wrong slot.
 */
package com.belrelix.fivestarcoin.mvp.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Description 功能模块：继承数据类
 */
data class JiChengData(
    var id: Int?,
    var testamentUserId: Int?,
    var testamentUserNickName: String?,
    var testamentUserMobile: String?,
    var userId: Int?,
    var nickName: String?,
    var mobile: String?,
    var state: Int?,
    var stateName: String?,
    var applicationMaterials: String?,
    var applicationImage: String?,
    var createTime: String?,
    var updateTime: String?
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable Int is written as a presence flag followed by its value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, id = 5 writes the slots 1, 5, while a null id writes only 0, so a null
        // costs one slot instead of two.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        } else {
            parcel.writeInt(0)
        }
        if (testamentUserId != null) {
            parcel.writeInt(1)
            parcel.writeInt(testamentUserId!!)
        } else {
            parcel.writeInt(0)
        }
        // Strings are written directly, since writeString accepts null and readString gives the
        // null back.
        parcel.writeString(testamentUserNickName)
        parcel.writeString(testamentUserMobile)
        if (userId != null) {
            parcel.writeInt(1)
            parcel.writeInt(userId!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(nickName)
        parcel.writeString(mobile)
        if (state != null) {
            parcel.writeInt(1)
            parcel.writeInt(state!!)
        } else {
            parcel.writeInt(0)
        }
        // These five trailing strings must be read back last and in this exact order.
        parcel.writeString(stateName)
        parcel.writeString(applicationMaterials)
        parcel.writeString(applicationImage)
        parcel.writeString(createTime)
        parcel.writeString(updateTime)
    }

    /**
     * Rebuilds a JiChengData by consuming the parcel exactly as writeToParcel produced it.
     */
    class Creator : Parcelable.Creator<JiChengData> {
        override fun createFromParcel(parcel: Parcel): JiChengData {
            // Constructor arguments are evaluated left to right, so each readInt or readString
            // takes the next slot in field order.
            return JiChengData(
                if (parcel.readInt() != 0) {
                    // Reached only when the flag is nonzero, so the value slot is read only if it
                    // was written; a 0 flag yields null.
                    parcel.readInt()
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<out JiChengData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JiChengData> = Creator()
    }
}
