/*
 * Immutable record holding one bank's id, name and two image strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class Bank(
        val bank_back: String,
        val bank_id: Int,
        val bank_logo: String,
        val bank_name: String
)
