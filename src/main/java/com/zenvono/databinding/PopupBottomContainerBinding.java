/*
 * Keeps the two buttons of a popup's bottom row, found by id on a LinearLayout root. It is bound
 * from an included view, as PopupWindowSizeViewBinding does, and click handling is left to
 * callers.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zenvono.R;

/** View binding of layout popup_bottom_container (the cancel / confirm row of a popup). */
public final class PopupBottomContainerBinding {
    private final LinearLayout rootView;
    public final Button btnLeft;
    public final Button btnRight;

    private PopupBottomContainerBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnLeft = rootView.findViewById(R.id.btn_left);
        this.btnRight = rootView.findViewById(R.id.btn_right);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PopupBottomContainerBinding bind(View view) {
        return new PopupBottomContainerBinding((LinearLayout) view);
    }
}
