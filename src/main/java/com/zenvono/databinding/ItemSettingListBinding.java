/*
 * Holds direct references to the views of one settings row, each found once by id under a
 * LinearLayout root. There is no data variable and no rebinding, so callers set the text, icon and
 * check state on the public fields themselves.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.R;

/** View binding of layout item_setting_list (one row of a settings section). */
public final class ItemSettingListBinding {
    private final LinearLayout rootView;
    public final CheckBox settingCheckbox;
    public final ImageView settingIcon;
    public final LinearLayout settingLayout;
    public final TextView settingSummary;
    public final TextView settingTitle;

    private ItemSettingListBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.settingCheckbox = rootView.findViewById(R.id.setting_checkbox);
        this.settingIcon = rootView.findViewById(R.id.setting_icon);
        // settingLayout is the root itself rather than a looked-up child, so it and getRoot return
        // the same LinearLayout.
        this.settingLayout = rootView;
        this.settingSummary = rootView.findViewById(R.id.setting_summary);
        this.settingTitle = rootView.findViewById(R.id.setting_title);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSettingListBinding bind(View view) {
        return new ItemSettingListBinding((LinearLayout) view);
    }
}
