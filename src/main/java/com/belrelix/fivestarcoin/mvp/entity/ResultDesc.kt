/*
 * Pairs a title with its description text, with no parcel support.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ResultDesc(val title: String,
                      val desc: String)
