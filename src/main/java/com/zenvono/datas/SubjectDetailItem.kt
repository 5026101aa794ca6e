/*
 * Groups one subject, category, item and user custom entry with a mutable checked flag.
 */
package com.zenvono.datas

data class SubjectDetailItem(
    var subjectModel: SubjectModel,
    var categoryModel: CategoryModel,
    var itemModel: ItemModel,
    var userCustom: UserCustom,
    var isChecked: Boolean = false
) {
    /**
     * Prints only item and custom fields plus the flag, leaving subject and category out.
     */
    override fun toString(): String {
        return "${itemModel.main_field_big}, ${itemModel.id}, ${userCustom.custom_idx}, $isChecked"
    }
}
