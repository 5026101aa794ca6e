/*
 * Holds the inflated dialog_two_button tree. The constructor finds the title, the content and the
 * two buttons under the root once, and inflate is the single entry point that creates both the
 * views and this binding.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.R;

/** View binding of layout dialog_two_button (title, content, cancel and done buttons). */
public final class DialogTwoButtonBinding {
    private final LinearLayout rootView;
    public final TextView textTitle;
    public final TextView textContent;
    public final Button buttonCancel;
    public final Button buttonDone;

    private DialogTwoButtonBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.textTitle = rootView.findViewById(R.id.text_title);
        this.textContent = rootView.findViewById(R.id.text_content);
        this.buttonCancel = rootView.findViewById(R.id.button_cancel);
        this.buttonDone = rootView.findViewById(R.id.button_done);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent and does not attach, so the caller decides where the root goes; a root that
     * is not a LinearLayout makes the cast throw.
     */
    public static DialogTwoButtonBinding inflate(LayoutInflater inflater) {
        return new DialogTwoButtonBinding((LinearLayout) inflater.inflate(R.layout.dialog_two_button, null, false));
    }
}
