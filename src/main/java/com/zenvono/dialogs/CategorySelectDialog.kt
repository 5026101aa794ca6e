package com.zenvono.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenvono.R
import org.greenrobot.eventbus.EventBus
import unnamed.CategoryEvent
import unnamed.UserSettingsHolder

/**
 * Asks the study order (standard, switch, random) for the checked categories (type 0) or user lists (type 1); the
 * choice is kept as the temporary order. "Start" makes the first checked entry current (unless the current one is
 * checked) and runs the dismiss action, "choose other cards" reopens the category
 * picker; both, and back, run the select-new action first when they do not start.
 */
class CategorySelectDialog(private val type: Int, private val checkedList: MutableList<Int>) : DialogFragment() {
    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this(0, mutableListOf())

    private var dismissAction: () -> Unit = {}
    private var selectNewAction: () -> Unit = {}

    fun setDismissAction(action: () -> Unit) {
        dismissAction = action
    }

    fun setSelectNewAction(action: () -> Unit) {
        selectNewAction = action
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer has the checked entries and actions it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val model = UserSettingsHolder.userModel
        model.tempStudyOrder = model.currentStudyOrder
        val orders = arrayOf(getString(R.string.order_standard), getString(R.string.order_switch), getString(R.string.order_random))
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.category_select_title)
            .setSingleChoiceItems(orders, model.tempStudyOrder) { _, which -> model.tempStudyOrder = which }
            .setPositiveButton(R.string.start_study) { _, _ ->
                // The first checked entry becomes current unless the current one is checked.
                val current = if (type == 1) model.crrType else model.crrCategory
                if (checkedList.isNotEmpty() && !checkedList.contains(current)) {
                    if (type == 1) UserSettingsHolder.setCurrentType(checkedList[0]) else UserSettingsHolder.setCurrentCategory(checkedList[0])
                }
                dismissAction()
            }
            .setNegativeButton(R.string.select_new) { _, _ ->
                selectNewAction()
                EventBus.getDefault().post(CategoryEvent(true))
            }
            .create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        selectNewAction()
    }
}
