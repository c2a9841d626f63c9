package com.belrelix.fivestarcoin.mvp.entity

/**
 * 上传单张图片响应
 */
data class UploadPicResult(
        val url: String?
)
