package com.belrelix.fivestarcoin.mvp.entity

/**
 * @description 名片提交资料
 * */
data class MyCardSubmit(
    var address: String = "",
    var carNo: String = "",
    var carType: Int = 0,
    var name: String = "",
    var regiterDate: String = "",
    var isLongTerm: Int = 0,
    var validDate: String = "",
    var otherImg: ArrayList<String> = ArrayList()
)
