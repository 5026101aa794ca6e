package com.zenvono.datas

/**
 * A category of the category picker; dummy entries only fill the grid.
 */
data class TotalCategoryModel(
    var categoryModel: CategoryModel?,
    var isChecked: Boolean = false,
    var isDummy: Boolean = false
)
