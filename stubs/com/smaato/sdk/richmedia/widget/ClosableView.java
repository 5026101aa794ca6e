// Stand-in for the Smaato SDK's closable container (not served): the content with a close button on top.
package com.smaato.sdk.richmedia.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class ClosableView extends FrameLayout {
    private final ImageButton closeButton;

    public ClosableView(Context context) {
        super(context);
        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(closeButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setOnCloseClickListener(OnCloseClickListener listener) {
        closeButton.setOnClickListener(view -> listener.onCloseClick());
    }

    /** The content goes below the close button. */
    public void addContent(View content) {
        addView(content, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageButton getCloseButton() {
        return closeButton;
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }
}
