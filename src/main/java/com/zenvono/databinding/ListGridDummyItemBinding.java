/*
 * Inflates an empty grid tile through ViewDataBinding.inflateInternal with the default binding
 * component. Its constructor looks up no views and adds no bindings of its own.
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

/** Binding of layout list_grid_dummy_item (an empty tile that fills the category grid); it shows none of its variables. */
public class ListGridDummyItemBinding extends CategoryListItemBinding {

    public ListGridDummyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        // setRootTag links the root view to this binding. invalidateAll then requests a first pass
        // even though this tile writes no views itself.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ListGridDummyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ListGridDummyItemBinding>inflateInternal(inflater, R.layout.list_grid_dummy_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
