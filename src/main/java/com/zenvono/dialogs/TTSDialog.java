/*
 * Shows a dialog for choosing between the system text-to-speech engine and the web option, saved
 * as the boolean preference IS_SYSTEM_TTS, and for opening the device's TTS settings screen.
 * onCreateView dims the window and inflates the layout into the binding field. onViewCreated and
 * every click handler then reach that binding through getBinding. The checks are set from the
 * stored preference on open and again after each choice, so the stored value, not the tapped row,
 * decides which one shows. The close button only dismisses, because each choice is saved when it
 * is tapped.
 */
package com.zenvono.dialogs;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.zenvono.databinding.DialogTtsBinding;

import kotlin.jvm.internal.Intrinsics;
import unnamed.PrefHelper;

public final class TTSDialog extends DialogFragment {
    /**
     * Set in onCreateView and read through getBinding, which throws until it has been set.
     */
    public DialogTtsBinding binding;

    /**
     * Throws UninitializedPropertyAccessException when called before onCreateView has stored a
     * binding.
     */
    public final DialogTtsBinding getBinding() {
        DialogTtsBinding binding = this.binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        return binding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // With FLAG_DIM_BEHIND and dimAmount 0.8 the content behind is darkened to 80%.
        // setAttributes replaces the whole attribute set with these fresh params rather than
        // merging them.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.8F;
         Dialog dialog = this.getDialog();
        if (dialog != null) {
             Window win = dialog.getWindow();
            if (win != null) {
                win.setAttributes(params);
            }
        }

         // Inflated after the window setup and stored through setBinding, so getRoot and the
         // handlers in onViewCreated share this one instance.
         DialogTtsBinding  binding = DialogTtsBinding.inflate(LayoutInflater.from(this.getContext()));
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(context))");
        this.setBinding(binding);
        return this.getBinding().getRoot();
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.getBinding().buttonClose.setOnClickListener(new OnClickListener() {
            public final void onClick(View it) {
                TTSDialog.this.dismiss();
            }
        });
        // Only one check is set here. The other keeps whatever state the layout gives it.
        if (PrefHelper.Companion.getBoolean("IS_SYSTEM_TTS")) {
            this.getBinding().sysCheck.setChecked(true);
        } else {
            this.getBinding().webCheck.setChecked(true);
        }

        this.getBinding().settingTts.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                 Intent intent = new Intent();
                // Below API 14 the settings screen is reached by naming its component explicitly
                // instead of by action.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    intent.setAction("com.android.settings.TTS_SETTINGS");
                } else {
                    intent.addCategory("android.intent.category.LAUNCHER");
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TextToSpeechSettings"));
                }

                // startActivity throws ActivityNotFoundException when no activity matches the
                // intent, and nothing here catches it.
                TTSDialog.this.startActivity(intent);
            }
        });
        this.getBinding().sysLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                 PrefHelper.Companion prefs = PrefHelper.Companion;
                // The value is saved first and then read back, so the checks show what is stored.
                // With true stored, sysCheck turns on and webCheck turns off.
                prefs.putBoolean("IS_SYSTEM_TTS", true);
                if (prefs.getBoolean("IS_SYSTEM_TTS")) {
                    TTSDialog.this.getBinding().sysCheck.setChecked(true);
                    TTSDialog.this.getBinding().webCheck.setChecked(false);
                } else {
                    TTSDialog.this.getBinding().sysCheck.setChecked(false);
                    TTSDialog.this.getBinding().webCheck.setChecked(true);
                }

            }
        });
        this.getBinding().webLayout.setOnClickListener(new OnClickListener() {
            public final void onClick(View v) {
                 PrefHelper.Companion prefs = PrefHelper.Companion;
                // Mirrors the sys row: it stores false, so on read-back webCheck turns on and
                // sysCheck turns off. Tapping the same row again only rewrites the same value.
                prefs.putBoolean("IS_SYSTEM_TTS", false);
                if (prefs.getBoolean("IS_SYSTEM_TTS")) {
                    TTSDialog.this.getBinding().sysCheck.setChecked(true);
                    TTSDialog.this.getBinding().webCheck.setChecked(false);
                } else {
                    TTSDialog.this.getBinding().sysCheck.setChecked(false);
                    TTSDialog.this.getBinding().webCheck.setChecked(true);
                }

            }
        });
    }

    /**
     * Throws on null. Each onCreateView call replaces any earlier binding through here.
     */
    public final void setBinding( DialogTtsBinding binding) {
        Intrinsics.checkNotNullParameter(binding, "<set-?>");
        this.binding = binding;
    }
}
