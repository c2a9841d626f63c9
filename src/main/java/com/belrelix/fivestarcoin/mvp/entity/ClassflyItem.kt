/*
 * Holds a category's name, image, id, parent id and child entries.
 */
package com.belrelix.fivestarcoin.mvp.entity

data class ClassflyItem(
    var categoryName: String,
    var children: List<Children>,
    var classifyImage: String,
    var id: Int,
    var parentId: Int,
    var shopId: Any
)
