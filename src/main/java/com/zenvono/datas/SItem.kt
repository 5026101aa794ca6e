package com.zenvono.datas

/**
 * One subject page of a user list: its entries.
 */
data class SItem(
    var subjects: ArrayList<SubjectDetailItem>
)
