package com.zenvono.datas

/**
 * One small unit or small year of a category in the check maps: type 1 for a unit, 2 for a year.
 */
data class UnitYearModel(
    var bigCode: Int,
    var smallCode: Int,
    var type: Int,
    var isChecked: Boolean
)
