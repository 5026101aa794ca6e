/*
 * Wraps an item with a type that defaults to INVALID_POSITIION and an index that defaults to 1.
 */
package com.zenvono.datas

data class TempCardModel(
    var itemModel: ItemModel,
    var type: Int = INVALID_POSITIION,
    var typeIndex: Int = 1
)
