/*
 * Wraps one nullable token, with value equality and copy() from the data class.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ForgetPassword (
    val token: String?)
