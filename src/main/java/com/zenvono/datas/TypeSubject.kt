/*
 * Groups subject details under one fixed type, with a mutable total count and checked flag.
 */
package com.zenvono.datas

data class TypeSubject(
    val type: Int,
    var totalCnt: Int,
    var isChecked: Boolean,
    var detailList: List<TypeSubjectDetail>
)
