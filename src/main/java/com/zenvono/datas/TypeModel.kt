/*
 * Groups user custom entries under one fixed type, with a count and flag defaulting to zero and
 * false.
 */
package com.zenvono.datas

data class TypeModel(
    val type: Int,
    var totalCount: Int = 0,
    var isChecked: Boolean = false,
    var list: List<UserCustom> = emptyList()
)
