/*
 * Caches the views of fragment_goal_displayarea: an on/off button, a set-off area, a scroll view
 * and three groups (bottom, popup, toolbar), each made of a LinearLayout, a CheckBox and a
 * TextView. The constructor resolves every id once under root. The binding tracks no observable
 * data, so whatever drives the screen changes its state by writing to these fields.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvono.R;

/** Binding of layout fragment_goal_displayarea (the goal display area). */
public class FragmentGoalDisplayareaBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOnoff;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final LinearLayout layoutPopup;
    @NonNull
    public final LinearLayout layoutToolbar;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout setOff;
    @NonNull
    public final CheckBox subBottomCheckbox;
    @NonNull
    public final TextView subBottomTitle;
    @NonNull
    public final CheckBox subPopupCheckbox;
    @NonNull
    public final TextView subPopupTitle;
    @NonNull
    public final CheckBox subToolbarCheckbox;
    @NonNull
    public final TextView subToolbarTitle;

    public FragmentGoalDisplayareaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields, so the base class registers no data listeners.
        super(bindingComponent, root, 0);
        // Each lookup walks the whole tree under root, and an id missing from the layout leaves
        // null in a field annotated @NonNull; the bottom group's ids replace the notification ids
        // used by the D-day area layout.
        this.btnOnoff = root.findViewById(R.id.btn_onoff);
        this.layoutBottom = root.findViewById(R.id.layout_bottom);
        this.layoutPopup = root.findViewById(R.id.layout_popup);
        this.layoutToolbar = root.findViewById(R.id.layout_toolbar);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.setOff = root.findViewById(R.id.set_off);
        this.subBottomCheckbox = root.findViewById(R.id.sub_bottom_checkbox);
        this.subBottomTitle = root.findViewById(R.id.sub_bottom_title);
        this.subPopupCheckbox = root.findViewById(R.id.sub_popup_checkbox);
        this.subPopupTitle = root.findViewById(R.id.sub_popup_title);
        this.subToolbarCheckbox = root.findViewById(R.id.sub_toolbar_checkbox);
        this.subToolbarTitle = root.findViewById(R.id.sub_toolbar_title);
    }
}
