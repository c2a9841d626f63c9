/*
 * Holds seven mutable strings for one event record, keyed by shipId and orderId.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ShipDetailsList(
    var id: String,
    var acceptTime: String,
    var latest_event: String,
    var acceptStation: String,
    var remark: String,
    var shipId: String,
    var orderId: String)
