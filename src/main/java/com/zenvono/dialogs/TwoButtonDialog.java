/*
 * Shows a confirmation dialog with a title, a message and two buttons, and reports the answer to a
 * caller-supplied callback: true for the done button, false for cancel. The constructors only
 * store the texts and the callback. onCreateView inflates the binding, and onViewCreated fills in
 * the texts, hides empty parts and wires both buttons. A missing or empty done label falls back to
 * the R.string.ok text, which is written back into the field. A copy rebuilt by the system from
 * saved state is closed in onCreate.
 */
package com.zenvono.dialogs;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvono.R;
import com.zenvono.databinding.DialogTwoButtonBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class TwoButtonDialog extends DialogFragment {
    @NonNull
    private final String title;
    @NonNull
    private final String content;
    /**
     * The button label. It may be null or empty until onViewCreated swaps in the R.string.ok text.
     */
    @Nullable
    private String done;
    /**
     * Receives true from the done button and false from cancel, once per click, before the dialog
     * is dismissed.
     */
    @NonNull
    private Function1<? super Boolean, Unit> listener;
    public DialogTwoButtonBinding binding;

    // Default-arguments constructor: bit 4 of the mask means "done" was omitted.
    public TwoButtonDialog(@NonNull String title, @NonNull String content, @Nullable String done, @NonNull Function1 listener, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 4 replaces any passed done with null, so the button shows the OK text.
        // Mask 0 keeps done as given.
        this(title, content, (mask & 4) != 0 ? null : done, listener);
    }

    // Kotlin callers omit "done": the label falls back to R.string.ok.
    public TwoButtonDialog(@NonNull String title, @NonNull String content, @NonNull Function1<? super Boolean, Unit> listener) {
        this(title, content, null, listener);
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @NonNull
    public final String getContent() {
        return this.content;
    }

    @Nullable
    public final String getDone() {
        return this.done;
    }

    public final void setDone( String done) {
        this.done = done;
    }

    @NonNull
    public final Function1<Boolean, Unit> getListener() {
        // Unchecked cast that narrows the stored wildcard type. The dialog itself only ever passes
        // Boolean values.
        return (Function1<Boolean, Unit>) this.listener;
    }

    public final void setListener(@NonNull Function1<? super Boolean, Unit> listener) {
        Intrinsics.checkNotNullParameter(listener, "<set-?>");
        this.listener = listener;
    }


    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has stored a
     * binding.
     */
    public final DialogTwoButtonBinding getBinding() {
        DialogTwoButtonBinding  binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return binding;
    }

    public final void setBinding( DialogTwoButtonBinding  binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    // For the system, which recreates a shown dialog (rotation, process restore); onCreate closes
    // such an instance.
    public TwoButtonDialog() {
        // Empty title and content would make onViewCreated hide both texts, and the listener does
        // nothing.
        this("", "", null, result -> Unit.INSTANCE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog no longer has the listener it was opened with.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        DialogTwoButtonBinding  binding = DialogTwoButtonBinding.inflate(LayoutInflater.from(getContext()));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context))");
        setBinding(binding);
        return getBinding().getRoot();
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        boolean isEmpty = false;
        String doneStr;
        // Null and zero-length labels both count as empty.
        if (done == null || done.length() == 0) {
            isEmpty = true;
        }
        if (isEmpty) {
            doneStr = getString(R.string.ok);
            // Stored back, so getDone afterwards returns the fallback instead of null.
            this.done = doneStr;
        }

        final DialogTwoButtonBinding binding = getBinding();
        // An empty title is hidden with GONE, so it takes no space in the layout.
        if (title.length() == 0) {
            TextView textTitle = binding.textTitle;
            textTitle.setVisibility(View.GONE);
        } else {
            binding.textTitle.setText(title);
        }

        // isEmpty is reused for the content test. Both branches overwrite the value left by the
        // done check.
        if (content.length() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        if (isEmpty) {
            TextView textContent = binding.textContent;
            textContent.setVisibility(View.GONE);
            // getDimension returns pixels, hence COMPLEX_UNIT_PX. With the message gone, the title
            // is sized to dialog_title_text_size.
            float titleSize = getResources().getDimension(R.dimen.dialog_title_text_size);
            binding.textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }

        // Set even when the content is hidden. An empty content only puts empty text on a GONE
        // view.
        binding.textContent.setText(content);
        binding.buttonDone.setText(done);
        binding.buttonCancel.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // The callback runs before dismiss is requested, so it always sees the choice
                // before the dialog closes.
                listener.invoke(Boolean.FALSE);
                dismiss();
            }
        });
        binding.buttonDone.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                listener.invoke(Boolean.TRUE);
                dismiss();
            }
        });
    }

    public TwoButtonDialog(@NonNull String title, @NonNull String content, @Nullable String done, @NonNull Function1<? super Boolean, Unit>listener) {
        super();
        // Each check throws on null, so title, content and listener are never null afterwards.
        // Only done may be null.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.title = title;
        this.content = content;
        this.done = done;
        this.listener = listener;
    }
}
