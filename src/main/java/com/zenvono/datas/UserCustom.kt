package com.zenvono.datas

import java.util.Date

/**
 * One row of the user-data store (DdayRepository). Rows of the item types hold item_id,
 * category_code and subject_code; a D-day holds content and date; a goal is a TYPE_NOTE row with no
 * item. date is the registration time of an item row. index is the row id, custom_idx the position
 * in the user's own order.
 */
class UserCustom(
    var index: Int = 0,
    var custom_idx: Int = 0,
    var type: Int = TYPE_NOTE,
    var item_id: Int = INVALID_POSITIION,
    var category_code: Int = INVALID_POSITIION,
    var subject_code: Int = INVALID_POSITIION,
    var small_unit_code: String = "",
    var small_year_code: String = "",
    var content: String = "",
    var title: String = "",
    var date: Date = Date(),
    var count: Int = 0
) {
    companion object {
        val TYPE_LEARNED = 0
        val TYPE_FAVORITE = 1
        val TYPE_DONTKNOW = 2
        val TYPE_NOTE = 3
        val TYPE_WRONG_NOTE = 4
        val TYPE_D_DAY = 5
        val TYPE_VIEW_COUNT = 6
        val TYPE_QUIZ_VIEW_COUNT = 7

        val ORDER_CUSTOM = 0
        val ORDER_LASTEST = 1
        val ORDER_REGISTER = 2
        val ORDER_CATEGORY = 3
        val ORDER_CONTENT = 4

        val FIELD_TYPE = "type"
        val FIELD_SUBJECT_CODE = "subject_code"
    }
}
