/*
 * Binds one search result row. Each setter stores the main content or the ox type and calls
 * invalidateAll. executeBindings, after the parent's bindings, copies both strings into mainField
 * and oxField. categoryField and descField are looked up but never written here, so callers fill
 * them directly.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvono.R;

/** Binding of layout search_item_view (one search result); mainContent and oxType are the texts of their fields. */
public class SearchItemViewBinding extends DirtyFlagBinding {
    @NonNull
    public final TextView categoryField;
    @NonNull
    public final TextView descField;
    @NonNull
    public final TextView mainField;
    @NonNull
    public final TextView oxField;
    @Nullable
    protected String mMainContent;
    @Nullable
    protected String mOxType;

    public SearchItemViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.categoryField = root.findViewById(R.id.category_field);
        this.descField = root.findViewById(R.id.desc_field);
        this.mainField = root.findViewById(R.id.main_field);
        this.oxField = root.findViewById(R.id.ox_field);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static SearchItemViewBinding bind(@NonNull View view) {
        // The cast expects the view to be the root of a layout inflated from search_item_view.
        return (SearchItemViewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.search_item_view);
    }

    /**
     * A change to either string invalidates everything, so both texts are rewritten together on
     * the next pass.
     */
    public void setMainContent(@Nullable String mainContent) {
        mMainContent = mainContent;
        invalidateAll();
    }

    @Nullable
    public String getMainContent() {
        return mMainContent;
    }

    public void setOxType(@Nullable String oxType) {
        mOxType = oxType;
        invalidateAll();
    }

    @Nullable
    public String getOxType() {
        return mOxType;
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        // Null strings are passed on to TextViewBindingAdapter.setText unchanged.
        TextViewBindingAdapter.setText(mainField, mMainContent);
        TextViewBindingAdapter.setText(oxField, mOxType);
    }
}
