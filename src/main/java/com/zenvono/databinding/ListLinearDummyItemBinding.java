/*
 * Inflates an empty row for the category list and keeps a reference to its pattern view. It adds
 * no executeBindings of its own, so any binding comes from CategoryListItemBinding.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvono.R;

/** Binding of layout list_linear_dummy_item (an empty row of the category list); it shows none of its variables. */
public class ListLinearDummyItemBinding extends CategoryListItemBinding {
    @NonNull
    public final View pattern;

    public ListLinearDummyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // pattern is assigned before setRootTag and invalidateAll, so the field is set before any
        // binding pass can run.
        this.pattern = root.findViewById(R.id.pattern);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ListLinearDummyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ListLinearDummyItemBinding>inflateInternal(inflater, R.layout.list_linear_dummy_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
