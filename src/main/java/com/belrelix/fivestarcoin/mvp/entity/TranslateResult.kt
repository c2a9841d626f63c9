package com.belrelix.fivestarcoin.mvp.entity

/**
 * 翻译
 */
data class TranslateResult(
        var id: Int?,
        /**
         * 母语
         */
        var fromLanguage: String?,
        /**
         * 翻译
         */
        var toLanguage: String?,
        /**
         * 源文本
         */
        var srcText: String?,
        /**
         * 目标文本
         */
        var targetText: String?
)
