/*
 * Describes the state of one transfer as mutable fields, each with a default, so an instance can
 * be built with no arguments.
 */
package com.belrelix.fivestarcoin.mvp.entity

/**
 * Only the four time and explanation strings may be null; the rest are non-null.
 */
data class TransferStateResult(
        var id:String = "",
        var userId:String = "",
        var targetId:String = "",
        var money:Double = 0.0,
        var collectionState:Int = 0,
        var transferTime:String? = "",
        var collectionTime:String? = "",
        var refundTime:String?="",
        var transferExplain:String?="")
