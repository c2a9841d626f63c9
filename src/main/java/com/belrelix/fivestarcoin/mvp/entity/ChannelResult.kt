/*
 * Plain immutable holder of four required Int fields, not Parcelable.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ChannelResult(val edition: Int, val edition1: Int, val hy: Int, val video: Int)
