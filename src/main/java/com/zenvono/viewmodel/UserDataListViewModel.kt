package com.zenvono.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvono.datas.SItem
import com.zenvono.datas.SubjectDetailItem
import com.zenvono.datas.UserCustom
import unnamed.StudyRepository
import unnamed.UserSettingsHolder

/**
 * The note book of one user-list type (UserDataListActivity): its entries as one page per subject, in the
 * type's last chosen order, with the checked entries counted for deletion and a dragged page saved as the
 * user's own order.
 */
class UserDataListViewModel(val repo: StudyRepository) : ViewModel() {
    companion object {
        const val VIEW_MODE_LIST = 0
        const val VIEW_MODE_EDIT = 1

        @JvmStatic
        fun defaultViewMode(): Int = VIEW_MODE_LIST
    }

    var type = UserCustom.TYPE_NOTE
    val pages = MutableLiveData<List<SItem>>()
    val checkedCount = MutableLiveData(0)

    fun getItems(type: Int) {
        this.type = type
        val order = UserSettingsHolder.userModel.getLastOrder(type)
        pages.value = repo.getSubjectMap(type, order).values.map { SItem(it) }
        checkedCount.value = 0
    }

    fun setOrder(order: Int) {
        UserSettingsHolder.userModel.setLastOrder(type, order)
        UserSettingsHolder.saveUserModel()
        getItems(type)
    }

    fun updateCheckBox(position: Int, isSelected: Boolean) {
        checkedCount.value = (checkedCount.value ?: 0) + if (isSelected) 1 else -1
    }

    /** A page's rows in their dragged order become the type's own order. */
    fun saveTemp(list: List<SubjectDetailItem>) {
        list.forEachIndexed { i, item -> repo.updateTimestamp(i, item.userCustom.index) }
        if (UserSettingsHolder.userModel.getLastOrder(type) != UserCustom.ORDER_CUSTOM) {
            UserSettingsHolder.userModel.setLastOrder(type, UserCustom.ORDER_CUSTOM)
            UserSettingsHolder.saveUserModel()
        }
    }

    fun deleteChecked() {
        pages.value?.forEach { page -> page.subjects.filter { it.isChecked }.forEach { repo.deleteUserCustom(it.userCustom.index) } }
        getItems(type)
    }
}
