/*
 * Wraps an inflated dialog_tts tree and looks up its close button, the two check boxes with their
 * rows and the TTS settings view once, in the constructor, so callers read plain fields instead of
 * repeating lookups. The only way in is inflate, which creates the views and the binding together.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.zenvono.R;

/** View binding of layout dialog_tts (text-to-speech choice). */
public final class DialogTtsBinding {
    private final LinearLayout rootView;
    public final View buttonClose;
    public final CheckBox sysCheck;
    public final CheckBox webCheck;
    public final View settingTts;
    public final LinearLayout sysLayout;
    public final LinearLayout webLayout;

    private DialogTtsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.buttonClose = rootView.findViewById(R.id.button_close);
        this.sysCheck = rootView.findViewById(R.id.sys_check);
        this.webCheck = rootView.findViewById(R.id.web_check);
        this.settingTts = rootView.findViewById(R.id.setting_tts);
        this.sysLayout = rootView.findViewById(R.id.sys_layout);
        this.webLayout = rootView.findViewById(R.id.web_layout);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent, and the cast
     * throws if the layout's root is not a LinearLayout.
     */
    public static DialogTtsBinding inflate(LayoutInflater inflater) {
        return new DialogTtsBinding((LinearLayout) inflater.inflate(R.layout.dialog_tts, null, false));
    }
}
