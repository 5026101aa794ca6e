/*
 * Binds a header row of the card list that holds a single title. It works either over an existing
 * view through bind or over a freshly inflated one through inflate, and both paths end in the same
 * constructor lookup.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvono.R;

/** View binding of layout item_all_list_category (a unit or year header of the card list). */
public final class ItemAllListCategoryBinding {
    private final View rootView;
    public final TextView title;

    private ItemAllListCategoryBinding(View rootView) {
        this.rootView = rootView;
        this.title = rootView.findViewById(R.id.title);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemAllListCategoryBinding bind(View view) {
        return new ItemAllListCategoryBinding(view);
    }

    public static ItemAllListCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout params.
        // Attachment is then done by hand only when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.item_all_list_category, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemAllListCategoryBinding(root);
    }
}
