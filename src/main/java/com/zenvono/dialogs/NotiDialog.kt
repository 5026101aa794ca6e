package com.zenvono.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zenvono.R
import com.zenvono.databinding.DialogTwoButtonBinding

/**
 * Yes/no notice whose message follows [type]: -1 removes a quiz record, -3 asks to set the study level
 * first, -4 confirms the logout, and a count of zero or more confirms deleting that many items.
 * [listener] gets true for OK and false for cancel.
 */
class NotiDialog(val type: Int, val listener: (Boolean) -> Unit) : DialogFragment() {
    /** For the system, which recreates a shown dialog (rotation, process restore); onCreate closes such an instance. */
    constructor() : this(0, {})

    private lateinit var binding: DialogTwoButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog no longer has the listener it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogTwoButtonBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.textTitle.setText(R.string.noti_title)
        binding.textContent.text = when (type) {
            -1 -> getString(R.string.noti_remove_quiz_record)
            -3 -> getString(R.string.noti_dday_level)
            -4 -> getString(R.string.noti_logout)
            else -> getString(R.string.noti_delete_items, type)
        }
        binding.buttonCancel.setOnClickListener {
            listener(false)
            dismiss()
        }
        binding.buttonDone.setOnClickListener {
            listener(true)
            dismiss()
        }
    }
}
