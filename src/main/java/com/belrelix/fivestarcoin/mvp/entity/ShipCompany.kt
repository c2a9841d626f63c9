/*
 * Holds a mutable tracking number and courier name as strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ShipCompany(
    var trackingNumber: String,
    var courierName: String
)
