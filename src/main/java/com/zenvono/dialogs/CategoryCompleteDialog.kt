/*
 * An AlertDialog whose two buttons run actions the caller sets before showing it. Cancelling by
 * back or an outside tap runs the same action as the positive button.
 */
package com.zenvono.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenvono.R

/**
 * Shown at the end of the cards: "study again" (or back) runs the dismiss action, "choose other cards" the
 * select-new action.
 */
class CategoryCompleteDialog : DialogFragment() {
    /**
     * Both default to no-ops. They are plain fields, so a dialog recreated by the system holds
     * only these defaults.
     */
    private var dismissAction: () -> Unit = {}
    private var selectNewAction: () -> Unit = {}

    fun setDismissAction(action: () -> Unit) {
        dismissAction = action
    }

    fun setSelectNewAction(action: () -> Unit) {
        selectNewAction = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.category_complete_title)
            .setMessage(R.string.category_complete_msg)
            .setPositiveButton(R.string.study_again) { _, _ -> dismissAction() }
            .setNegativeButton(R.string.select_new) { _, _ -> selectNewAction() }
            .create()

    /**
     * Button presses close the dialog without onCancel, so dismissAction runs once either way.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissAction()
    }
}
