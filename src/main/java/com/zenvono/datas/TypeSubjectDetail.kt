/*
 * Pairs one fixed subject with a mutable total count and checked flag.
 */
package com.zenvono.datas

data class TypeSubjectDetail(
    val subject: SubjectModel,
    var totalCnt: Int,
    var isChecked: Boolean
)
