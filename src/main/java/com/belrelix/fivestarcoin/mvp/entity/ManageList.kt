package com.belrelix.fivestarcoin.mvp.entity

/**
 * Paging flags and counts are stored as given, not derived from each other.
 */
data class ManageList(
    var isFirstPage: Boolean,        //是否首页
    var isLastPage: Boolean  ,       //是否尾页
    var pageNum: Int ,               //当前页
    var pageSize: Int,               //分页大小
    var pages: Int          ,        //总页数
    var rows: List<ManageMember>,    //数据
    var total: Int                   //总数
)
