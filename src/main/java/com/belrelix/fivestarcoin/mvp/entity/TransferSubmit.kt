/*
 * Groups the values sent to submit a transfer, with the amount kept as a string.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class TransferSubmit(
        var money:String = "1",
        var dealPassword:String = "123456",
        var targetId:String = "206",
        var transferExplain:String = "1111")
