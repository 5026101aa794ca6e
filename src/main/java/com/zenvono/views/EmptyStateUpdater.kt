/*
 * Switches the card fragment between its pager and its empty view, and shows or hides the host's
 * previous and next buttons to match.
 */
package com.zenvono.views

import android.view.View
import com.zenvono.datas.INVALID_POSITIION
import com.zenvono.model.db.DBUtils
import unnamed.AppLog
import unnamed.UserSettingsHolder
import unnamed.ViewHelper

class EmptyStateUpdater(
    private val isEmpty: Boolean,
    private val fragment: CardFragment
){
    operator fun invoke() {
        AppLog.trace("HandleEmpty 222 " + isEmpty + " prev: " + fragment.prevPosition)
        if (isEmpty) {
            fragment.binding.pagerField.visibility = View.GONE
            fragment.binding.emptyField.root.visibility = View.VISIBLE
            // The empty label names the current study type when one is set, otherwise the current
            // category's name read from the database.
            if (UserSettingsHolder.getUserModel().crrType != INVALID_POSITIION) {
                ViewHelper.setTypeText(fragment.binding.emptyField.categoryField, UserSettingsHolder.getUserModel().crrType)
            } else {
                fragment.binding.emptyField.categoryField.setText(DBUtils.getCategoryName(UserSettingsHolder.getUserModel().crrCategory))
            }
            val activity = fragment.getActivity()
            // The buttons change only when the host is a MainActivity; INVISIBLE keeps their
            // layout space, unlike the GONE used for the pager.
            if (activity is MainActivity) {
                activity.binding.nextBtn.visibility = View.INVISIBLE
                activity.binding.prevBtn.visibility = View.INVISIBLE
            }
        } else {
            fragment.binding.pagerField.visibility = View.VISIBLE
            fragment.binding.emptyField.root.visibility = View.GONE

            val activity = fragment.getActivity()
            if (activity is MainActivity) {
                activity.binding.nextBtn.visibility = View.VISIBLE
                activity.binding.prevBtn.visibility = View.VISIBLE
            }
        }
    }
}
