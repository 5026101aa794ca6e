/*
 * Holds the empty and congratulation screen's views, found by id under the root, with no data
 * bound.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvono.R;

/** Binding of layout card_empty_field: the empty and congratulation screen over the card pager. */
public class CardEmptyFieldBinding extends ViewDataBinding {
    public final TextView categoryField;
    public final TextView emptyDesc;
    public final View emptyField;
    public final TextView emptyTitle;
    public final ImageView imgEmpty;
    public final TextView labelEmpty;
    public final View listField;
    public final View menuBtn;

    public CardEmptyFieldBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        categoryField = root.findViewById(R.id.category_field);
        emptyDesc = root.findViewById(R.id.empty_desc);
        // emptyField is the root itself, not a child lookup, so hiding it hides the whole layout
        // including every other field here.
        emptyField = root;
        emptyTitle = root.findViewById(R.id.empty_title);
        imgEmpty = root.findViewById(R.id.img_empty);
        labelEmpty = root.findViewById(R.id.label_empty);
        listField = root.findViewById(R.id.list_field);
        menuBtn = root.findViewById(R.id.menu_btn);
        // Stores the binding as the root's tag for later lookup from the view.
        setRootTag(root);
    }
}
