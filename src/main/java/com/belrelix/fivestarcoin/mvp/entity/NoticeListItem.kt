/*
 * Mutable data class for one notice; every field is non-null, the viewed flag and type codes are
 * Ints, and the times are plain strings.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class NoticeListItem(
    var id: String,    
    var userId: String,    
    var orderId: String,    
    var productId: String,
    var title: String,   
    var content: String,   
    var isViewed: Int,    
    var noticeType: Int,    
    var messageType: Int,  
    var platformType: Int,    
    var url: String,    
    var createTime:String,    
    var updateTime: String
)
