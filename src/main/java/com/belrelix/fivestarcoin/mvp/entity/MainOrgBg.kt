/*
 * Wraps a single list of strings under the field zhuti.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class MainOrgBg(
    val zhuti: List<String>
)
