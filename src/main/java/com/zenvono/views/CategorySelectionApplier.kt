/*
 * Commits the category dialog's choices to UserSettingsHolder, updates the stored repeat event,
 * then reloads the card fragment's list. The selection goes to the my-list when a study type is
 * current and to the categories otherwise.
 */
package com.zenvono.views

import com.zenvono.datas.INVALID_POSITIION
import unnamed.UserSettingsHolder
import unnamed.RepeatEvent
import lib.page.core.BaseActivity2

class CategorySelectionApplier(
    private val selectedCategories: List<Int>,
    private val fragment: CardFragment
) {
    fun applySelection() {
        if (UserSettingsHolder.getUserModel().crrType != INVALID_POSITIION) {
            // An empty selection keeps the current list, but the study type's bookmark is still
            // removed.
            if (!selectedCategories.isEmpty()) {
                UserSettingsHolder.clearSelection()
                UserSettingsHolder.setSelectedMyList(selectedCategories)
            }
            fragment.cardViewModel.removeStudyTypeBookmark(UserSettingsHolder.getUserModel().crrType)
        } else if (!selectedCategories.isEmpty()) {
            UserSettingsHolder.clearSelection()
            UserSettingsHolder.setSelectedCategories(selectedCategories)
            for (cateId in selectedCategories) {
                // Copies each chosen category's temporary order into its saved order.
                UserSettingsHolder.putCategoryOrder(cateId, UserSettingsHolder.getTempCategoryOrderState(cateId))
            }
        }

        val repeatEvent: RepeatEvent? = UserSettingsHolder.getUserModel().repeatEvent
        repeatEvent?.let {
            if (UserSettingsHolder.getUserModel().crrCategory != INVALID_POSITIION) {
                it.setCategoryId(UserSettingsHolder.getUserModel().crrCategory)
                it.setStartIndex(fragment.cardViewModel.getBookmarkIndex(UserSettingsHolder.getUserModel().crrCategory))
            }
            // Runs after the category check, so when both are set the study type wins and the
            // start index ends at 0 rather than the bookmark index.
            if (UserSettingsHolder.getUserModel().crrType != INVALID_POSITIION) {
                it.setStudyType(UserSettingsHolder.getUserModel().crrType)
                it.setStartIndex(0)
            }
        }

        UserSettingsHolder.getUserModel().currentStudyOrder = UserSettingsHolder.getUserModel().tempStudyOrder
        fragment.sendOrderToFirebase()

        val activity = fragment.activity
        if (activity is BaseActivity2) {
            activity.showInterstitialAd(null, "category_selected")
        }

        fragment.toastAble = true
        fragment.quizToastable = true
        fragment.cardViewModel.loadCardList()
        fragment.selectCategoryDialog = null
    }
}
