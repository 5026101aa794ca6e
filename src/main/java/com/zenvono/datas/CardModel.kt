package com.zenvono.datas

/**
 * One card of the study list: an item of a category, or of a user list when type is set, at
 * position typeIndex of that list.
 */
data class CardModel @JvmOverloads constructor(
    var itemId: Int,
    var categoryId: Int,
    var type: Int = INVALID_POSITIION,
    var typeIndex: Int = 0
)
