/*
 * Binds one row of the search history list. The constructor looks up the delete icon and the
 * keyword text view, tags the root and schedules a first pass. setKeyword stores the new value and
 * calls invalidateAll, and the next executeBindings copies the stored keyword into keywordText.
 * Nothing is bound on the delete icon, so callers attach its click handling themselves.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvono.R;

/** Binding of layout item_search_history (one past keyword); the variable keyword is the row's text. */
public class ItemSearchHistoryBinding extends DirtyFlagBinding {
    @NonNull
    public final ImageView historyDelete;
    @NonNull
    public final TextView keywordText;
    @Nullable
    protected String mKeyword;

    public ItemSearchHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.historyDelete = root.findViewById(R.id.history_delete);
        this.keywordText = root.findViewById(R.id.keyword_text);
        // Both view fields are assigned before this point, so any pass scheduled by invalidateAll
        // can already read keywordText.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemSearchHistoryBinding bind(@NonNull View view) {
        // The result is cast to this class, so the view must be the root of a layout inflated from
        // item_search_history.
        return (ItemSearchHistoryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_search_history);
    }

    public void setKeyword(@Nullable String keyword) {
        mKeyword = keyword;
        invalidateAll();
    }

    @Nullable
    public String getKeyword() {
        return mKeyword;
    }

    @Override
    protected void executeBindings() {
        // The parent's bindings run first, and then only the keyword text is written; a null
        // keyword is passed on to TextViewBindingAdapter.setText unchanged.
        super.executeBindings();
        TextViewBindingAdapter.setText(keywordText, mKeyword);
    }
}
