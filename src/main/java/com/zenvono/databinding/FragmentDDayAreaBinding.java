/*
 * Caches the views of fragment_d_day_area: an on/off button, a set-off area, a scroll view and
 * three groups (notification, popup, toolbar), each made of a LinearLayout, a CheckBox and a
 * TextView. The constructor resolves every id once under root. No observable data is tracked, so
 * the screen's state changes only by writing to these views directly.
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

/** Binding of layout fragment_d_day_area (the D-day display area). */
public class FragmentDDayAreaBinding extends ViewDataBinding {
    @NonNull
    public final Button btnOnoff;
    @NonNull
    public final LinearLayout layoutNoti;
    @NonNull
    public final LinearLayout layoutPopup;
    @NonNull
    public final LinearLayout layoutToolbar;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout setOff;
    @NonNull
    public final CheckBox subNotiCheckbox;
    @NonNull
    public final TextView subNotiTitle;
    @NonNull
    public final CheckBox subPopupCheckbox;
    @NonNull
    public final TextView subPopupTitle;
    @NonNull
    public final CheckBox subToolbarCheckbox;
    @NonNull
    public final TextView subToolbarTitle;

    public FragmentDDayAreaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed local fields means the base class watches nothing for this binding.
        super(bindingComponent, root, 0);
        // findViewById searches all of root, so each id should appear once in the layout, and a
        // missing id leaves null in a field marked @NonNull.
        this.btnOnoff = root.findViewById(R.id.btn_onoff);
        this.layoutNoti = root.findViewById(R.id.layout_noti);
        this.layoutPopup = root.findViewById(R.id.layout_popup);
        this.layoutToolbar = root.findViewById(R.id.layout_toolbar);
        this.scrollView = root.findViewById(R.id.scroll_view);
        this.setOff = root.findViewById(R.id.set_off);
        this.subNotiCheckbox = root.findViewById(R.id.sub_noti_checkbox);
        this.subNotiTitle = root.findViewById(R.id.sub_noti_title);
        this.subPopupCheckbox = root.findViewById(R.id.sub_popup_checkbox);
        this.subPopupTitle = root.findViewById(R.id.sub_popup_title);
        this.subToolbarCheckbox = root.findViewById(R.id.sub_toolbar_checkbox);
        this.subToolbarTitle = root.findViewById(R.id.sub_toolbar_title);
    }
}
