package com.belrelix.fivestarcoin.mvp.entity

/**
 * 视频上传结果
 */
data class UploadVideoResult(
        val code: Int,
        val data: String

)
