/*
 * Groups identity, order and signing values into one record, where faceId is the only field that
 * can be reassigned.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class FaceParams(
        var faceId: String,
        val idNo: String,
        val name: String,
        val nonceStr: String,
        val orderNo: String,
        val sign: String,
        val sourcePhotoType: Int,
        val userId: String,
        val version: String,
        val webankAppId: String
        )
