/*
 * Wraps one settings section: a header icon and title found by id, plus five row bindings. Each
 * row binding is built by passing an included row view to ItemSettingListBinding.bind. Nothing is
 * bound automatically; callers fill the section through the header fields and the nested row
 * bindings.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.R;

/** View binding of layout item_settings (a settings section: header and five rows). */
public final class ItemSettingsBinding {
    private final LinearLayout rootView;
    public final ImageView headerIcon;
    public final TextView headerTitle;
    public final ItemSettingListBinding listItem1;
    public final ItemSettingListBinding listItem2;
    public final ItemSettingListBinding listItem3;
    public final ItemSettingListBinding listItem4;
    public final ItemSettingListBinding listItem5;

    private ItemSettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.headerIcon = rootView.findViewById(R.id.header_icon);
        this.headerTitle = rootView.findViewById(R.id.header_title);
        // Each list_itemN id must point at a LinearLayout row, because ItemSettingListBinding.bind
        // casts the view it gets. A missing id gives null, which passes the cast and then fails on
        // the row constructor's first findViewById.
        this.listItem1 = ItemSettingListBinding.bind(rootView.findViewById(R.id.list_item1));
        this.listItem2 = ItemSettingListBinding.bind(rootView.findViewById(R.id.list_item2));
        this.listItem3 = ItemSettingListBinding.bind(rootView.findViewById(R.id.list_item3));
        this.listItem4 = ItemSettingListBinding.bind(rootView.findViewById(R.id.list_item4));
        this.listItem5 = ItemSettingListBinding.bind(rootView.findViewById(R.id.list_item5));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSettingsBinding bind(View view) {
        return new ItemSettingsBinding((LinearLayout) view);
    }
}
