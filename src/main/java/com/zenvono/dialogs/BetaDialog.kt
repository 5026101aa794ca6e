/*
 * Reuses the two-button layout through view binding. It fills in the beta title and text and hides
 * cancel, so only done remains, and done closes the dialog.
 */
package com.zenvono.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.zenvono.R
import com.zenvono.databinding.DialogTwoButtonBinding

/** Notice of the subscription row: the subscription is in beta; one button closes it. */
class BetaDialog : DialogFragment() {
    /**
     * Set in onCreateView and read in onViewCreated, which runs after it.
     */
    private lateinit var binding: DialogTwoButtonBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent, using the fragment's context rather than the given inflater.
        binding = DialogTwoButtonBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.textTitle.setText(R.string.beta_title)
        binding.textContent.setText(R.string.beta_content)
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        binding.buttonCancel.visibility = View.GONE
        binding.buttonDone.setOnClickListener { dismiss() }
    }
}
