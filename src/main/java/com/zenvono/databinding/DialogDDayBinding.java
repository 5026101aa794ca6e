/*
 * Inflates the D-day dialog layout on its own and keeps its LinearLayout root. Alongside it are
 * the title, the content edit field, its count and date texts, and the cancel and done buttons,
 * for the dialog code to fill and wire.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvono.R;

/** View binding of layout dialog_d_day (the D-day add/edit dialog). */
public final class DialogDDayBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button buttonCancel;
    @NonNull
    public final Button buttonDone;
    @NonNull
    public final TextView contentCount;
    @NonNull
    public final TextView contentDate;
    @NonNull
    public final EditText contentEdit;
    @NonNull
    public final TextView textTitle;

    /**
     * Private, so inflate is the only way to get an instance.
     */
    private DialogDDayBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.buttonCancel = rootView.findViewById(R.id.button_cancel);
        this.buttonDone = rootView.findViewById(R.id.button_done);
        this.contentCount = rootView.findViewById(R.id.content_count);
        this.contentDate = rootView.findViewById(R.id.content_date);
        this.contentEdit = rootView.findViewById(R.id.content_edit);
        this.textTitle = rootView.findViewById(R.id.text_title);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDDayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the layout's root comes back unattached, and it must be a
        // LinearLayout for the cast to hold.
        return new DialogDDayBinding((LinearLayout) inflater.inflate(R.layout.dialog_d_day, null, false));
    }
}
