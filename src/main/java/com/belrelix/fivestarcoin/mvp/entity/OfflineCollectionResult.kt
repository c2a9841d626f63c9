/*
 * Mutable data class of seven non-null strings holding a receiving account, its opening bank and
 * contact details.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class OfflineCollectionResult(
    var receiveAccount:String,
    var receiveAccountName:String,
    var receiveContactAddress:String,
    var receiveContactName:String,
    var receiveContactPhone:String,
    var receiveContactPhoneCode:String,
    var receiveOpenBank:String
)
