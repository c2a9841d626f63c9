/*
 * Holds one WeChat Pay order, with Gson filling each annotated property from the JSON key named in
 * its annotation.
 */
package com.belrelix.fivestarcoin.mvp.entity

import com.google.gson.annotations.SerializedName

data class WxPayOrder(
        @SerializedName("appid")
        val appid: String,
        @SerializedName("noncestr")
        val noncestr: String,
        @SerializedName("package")
        val `package`: String,
        @SerializedName("partnerid")
        val partnerid: String,
        @SerializedName("prepayid")
        val prepayid: String,
        @SerializedName("sign")
        val sign: String,
        @SerializedName("timestamp")
        val timestamp: String,
        val signtype: String
)
