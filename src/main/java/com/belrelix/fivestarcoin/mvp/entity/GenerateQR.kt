/*
 * Groups nullable mobile, token, id and type values into one record.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class GenerateQR (
        val mobile: String?,
        val token: String?,
        val id:String?,
        val type:String?)
