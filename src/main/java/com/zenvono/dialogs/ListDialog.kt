package com.zenvono.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenvono.R
import com.zenvono.datas.DialogItem
import unnamed.SelectableItem

/**
 * A list of choices under a title and an optional line of text. A single-choice list closes at the
 * first tap; a multi-choice list sends the checked rows when confirmed. The handler gets the chosen
 * rows as SelectableItem(index, null).
 */
class ListDialog(
    private val title: CharSequence,
    private val sub: String? = null,
    private val items: List<DialogItem>,
    private val isMultiChoice: Boolean = false,
    private val mode: Int = getDefaultMode(),
    private val resultHandler: (List<SelectableItem>) -> Unit
) : DialogFragment() {
    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this("", items = emptyList(), resultHandler = {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer has the items and handler it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ctx = requireContext()
        val content = LinearLayout(ctx)
        content.orientation = LinearLayout.VERTICAL
        sub?.let { content.addView(TextView(ctx).apply { text = it }) }
        val checks = ArrayList<CheckBox>()
        items.forEachIndexed { index, item ->
            if (isMultiChoice) {
                val check = CheckBox(ctx)
                check.text = item.content
                check.isChecked = item.isChecked
                check.isEnabled = item.isEnabled
                checks.add(check)
                content.addView(check)
            } else {
                val row = TextView(ctx)
                row.text = item.content
                row.isEnabled = item.isEnabled
                row.setOnClickListener {
                    dismiss()
                    resultHandler(listOf(SelectableItem(index, null)))
                }
                content.addView(row)
            }
        }
        val builder = AlertDialog.Builder(ctx).setTitle(title).setView(content)
        if (isMultiChoice) {
            builder.setPositiveButton(R.string.confirm) { _, _ ->
                resultHandler(checks.indices.filter { checks[it].isChecked }.map { SelectableItem(it, null) })
            }
        }
        return builder.create()
    }

    companion object {
        const val MODE_LIST = 0

        @JvmStatic
        fun getDefaultMode(): Int = MODE_LIST
    }
}
