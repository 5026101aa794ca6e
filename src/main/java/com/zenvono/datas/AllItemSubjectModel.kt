package com.zenvono.datas

/**
 * A subject row of a user list's subject tab.
 */
data class AllItemSubjectModel(
    var title: String,
    var subjectCode: Int
)
