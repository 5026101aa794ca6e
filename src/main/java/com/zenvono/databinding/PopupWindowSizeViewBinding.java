/*
 * Inflates the text-size popup. Its root holds an IndicatorSeekBar and an included bottom row,
 * which is bound as PopupBottomContainerBinding.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.warkiz.widget.IndicatorSeekBar;
import com.zenvono.R;

/** View binding of layout popup_window_size_view (the text-size popup). */
public final class PopupWindowSizeViewBinding {
    private final LinearLayout rootView;
    public final PopupBottomContainerBinding bottomContainer;
    public final IndicatorSeekBar indSeekbar;

    private PopupWindowSizeViewBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.bottomContainer = PopupBottomContainerBinding.bind(rootView.findViewById(R.id.bottom_container));
        this.indSeekbar = rootView.findViewById(R.id.ind_seekbar);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PopupWindowSizeViewBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root's layout params are not generated
        // from any container and must come from wherever the view is shown.
        return new PopupWindowSizeViewBinding((LinearLayout) inflater.inflate(R.layout.popup_window_size_view, null, false));
    }
}
