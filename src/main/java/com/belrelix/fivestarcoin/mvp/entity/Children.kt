/*
 * A category tree node whose children list nests further Children records.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class Children(
    var categoryName: String,
    var children: List<Children>,
    var classifyImage: String,
    var id: Int,
    var parentId: Int,
    var shopId: Any
)
