/*
 * Pairs a file's name, URL and key, all as non-null strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ImgUpLoad(
        var fileName: String,
        var fileUrl: String,
        var key: String)
