/*
 * Immutable data record pairing a user's identity and contact fields with integer wallet and data
 * type codes.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class SystemMoney(val userId:String,
                       val id:Int,
                       val avatar:String,
                       val nickName:String,
                       val mobile:String,
                       val walletType:Int,
                       val dataType:Int)
