/*
 * Immutable pair of two required Boolean flags, compared and copied by value.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class CheckPhone(val isRegiter: Boolean, val isHaveDiscern: Boolean)
