/*
 * An AlertDialog with a message and a confirm button whose null listener just closes it.
 */
package com.zenvono.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenvono.R

/** Tells that every card of the selected categories is learned. */
class SelectedCategoryLearnedDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.learned_dialog_msg)
            .setPositiveButton(R.string.confirm, null)
            .create()
}
