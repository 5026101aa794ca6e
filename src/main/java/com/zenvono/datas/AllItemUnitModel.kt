package com.zenvono.datas

/**
 * A small unit or small year row of the all-items category tab, with its number of cards.
 */
data class AllItemUnitModel(
    var title: String,
    var smallSize: Int,
    var smallCode: Int,
    var bigCode: Int
)
