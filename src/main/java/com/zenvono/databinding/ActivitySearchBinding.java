/*
 * Holds the search screen's views, found by id under the root: the search field with its search
 * and delete icons, an empty-keyword message, a check box, and a ViewPager2 with its TabLayout.
 * The history section is its own nested binding. No data is bound, so its three overrides do
 * nothing.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenvono.R;

/** Binding of layout activity_search (the search screen). */
public class ActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final ImageView deleteBtn;
    @NonNull
    public final SearchHistoryLayoutBinding historyLayout;
    @NonNull
    public final TextView keywordEmpty;
    @NonNull
    public final ViewPager2 pagerField;
    @NonNull
    public final CheckBox provisionCheck;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final ImageView searchImg;
    @NonNull
    public final TabLayout tabField;

    public ActivitySearchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.deleteBtn = root.findViewById(R.id.delete_btn);
        // The history section gets its own SearchHistoryLayoutBinding built over the view found
        // here, so its inner views are reached through that binding rather than through fields of
        // this class.
        this.historyLayout = SearchHistoryLayoutBinding.bind(root.findViewById(R.id.history_layout));
        this.keywordEmpty = root.findViewById(R.id.keyword_empty);
        this.pagerField = root.findViewById(R.id.pager_field);
        this.provisionCheck = root.findViewById(R.id.provision_check);
        this.searchEdit = root.findViewById(R.id.search_edit);
        this.searchImg = root.findViewById(R.id.search_img);
        this.tabField = root.findViewById(R.id.tab_field);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    /**
     * Reports no pending work, so executePendingBindings returns without ever calling
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
