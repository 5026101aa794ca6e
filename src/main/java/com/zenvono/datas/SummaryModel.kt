/*
 * Holds a scheme, a table name, an optional condition name and value pair, and an item version.
 */
package com.zenvono.datas

data class SummaryModel(
    var scheme: String,
    var table_name: String,
    var condition_name: String?,
    var condition_value: String?,
    var item_ver: Int
)
