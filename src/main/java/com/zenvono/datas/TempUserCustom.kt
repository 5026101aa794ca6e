/*
 * Wraps a user custom entry with a type that defaults to INVALID_POSITIION and an index that
 * defaults to 1.
 */
package com.zenvono.datas

data class TempUserCustom(
    var typeModel: UserCustom,
    var type: Int = INVALID_POSITIION,
    var typeIndex: Int = 1
)
