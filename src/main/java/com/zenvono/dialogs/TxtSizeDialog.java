/*
 * Shows a text-size dialog at the top of the screen with a slider. The slider starts at the stored
 * KEY_TEXT_ZOOM value and reports each move to progressAction as a float. The left and right
 * bottom buttons report false and true to dismissAction, then close the dialog. Closing the dialog
 * posts a FontChangedEvent for "card_font" on the default EventBus, whether it was closed by a
 * button or by back. The class reads the zoom preference but never writes it, so storing or
 * applying the chosen size is left to the two actions.
 */
package com.zenvono.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenvono.R;
import com.zenvono.databinding.PopupWindowSizeViewBinding;
import com.warkiz.widget.IndicatorSeekBar;

import unnamed.FontChangedEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import com.warkiz.widget.OnSeekChangeListener;
import unnamed.PrefHelper;
import com.warkiz.widget.SeekParams;
import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;

public final class TxtSizeDialog extends DialogFragment {
    @NonNull
    private final Function1<Float, Unit> progressAction;
    @NonNull
    private final Function1<Boolean, Unit> dismissAction;
    public PopupWindowSizeViewBinding binding;

    public TxtSizeDialog(@NonNull Function1<? super Float, Unit> progressAction, @NonNull Function1<? super Boolean, Unit> dismissAction) {
        super();
        Intrinsics.checkNotNullParameter(progressAction, "progressAction");
        Intrinsics.checkNotNullParameter(dismissAction, "dismissAction");
        // Unchecked casts that narrow the wildcard types. The dialog only passes Float and Boolean
        // values.
        this.progressAction = (Function1<Float, Unit>) progressAction;
        this.dismissAction = (Function1<Boolean, Unit>) dismissAction;
    }

    // For the system, which recreates a shown dialog (rotation, process restore); onCreate closes
    // such an instance.
    public TxtSizeDialog() {
        // Both actions do nothing. onCreate dismisses such a recreated instance anyway.
        this(zoom -> Unit.INSTANCE, result -> Unit.INSTANCE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog no longer has the actions it was opened with.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    public final Function1<Float, Unit> getProgressAction() {
        return this.progressAction;
    }

    @NonNull
    public final Function1<Boolean, Unit> getDismissAction() {
        return this.dismissAction;
    }

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has stored a
     * binding.
     */
    public final PopupWindowSizeViewBinding getBinding() {
        PopupWindowSizeViewBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return binding;
    }

    public final void setBinding( PopupWindowSizeViewBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }

    @NonNull
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        PopupWindowSizeViewBinding  binding = PopupWindowSizeViewBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater)");
        // Stored through setBinding so that onViewCreated and every click handler use this same
        // instance.
        setBinding(binding);
        View  root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public void onDismiss( DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Posts after the super call. This includes a back-press cancel, where dismissAction is
        // never called.
        super.onDismiss(dialog);
        EventBus.getDefault().post(new FontChangedEvent("card_font"));
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Taps outside no longer close the dialog. Back can still cancel it, since nothing
            // here makes it non-cancelable.
            dialog.setCanceledOnTouchOutside(false);
        }

        // The dialog sits at the top, popup_width pixels wide and as tall as its content, over an
        // 80% dim. These params replace the window's attributes as a whole.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.dimAmount = 0.8F;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // getDimensionPixelOffset truncates the dimension to whole pixels.
        params.width = getResources().getDimensionPixelOffset(R.dimen.popup_width);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        Dialog windowDialog = this.getDialog();
        Window window = null;
        if (windowDialog != null) {
            window = windowDialog.getWindow();
        }

        if (window != null) {
            window.setAttributes(params);
        }
           PrefHelper.Companion prefs = PrefHelper.Companion;
        // Falls back to 1 when no zoom has been stored.
        float textZoom = prefs.getFloat("KEY_TEXT_ZOOM", 1F);
        // Set before the listener is attached, so this starting value is never sent to
        // progressAction.
        getBinding().indSeekbar.setProgress(textZoom);
        getBinding().indSeekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking( SeekParams seekParams) {
                if (seekParams != null) {
                    // progressFloat is passed through unchanged. A null SeekParams is ignored.
                    getProgressAction().invoke(seekParams.progressFloat);
                }
            }

            @Override
            public void onStartTrackingTouch( IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch( final IndicatorSeekBar seekBar) {

            }
        });
        getBinding().bottomContainer.btnLeft.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // The action runs before dismiss, so the FontChangedEvent from onDismiss is posted
                // after it.
                getDismissAction().invoke(Boolean.FALSE);
                dismiss();
            }
        });
        getBinding().bottomContainer.btnRight.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                // The right button is the only path that reports true to dismissAction.
                getDismissAction().invoke(Boolean.TRUE);
                dismiss();
            }
        });

    }
}
