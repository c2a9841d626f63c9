package com.belrelix.fivestarcoin.mvp.entity

/**
 * 关于我们
 * @property about String
 * @property title String
 */
data class AboutUs(val about: String, val title: String)
