package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvono.R;

/** Binding of layout item_search_history (one past keyword); the variable keyword is the row's text. */
public class ItemSearchHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView historyDelete;
    @NonNull
    public final TextView keywordText;
    @Nullable
    protected String mKeyword;
    private boolean mDirty;

    public ItemSearchHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.historyDelete = root.findViewById(R.id.history_delete);
        this.keywordText = root.findViewById(R.id.keyword_text);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ItemSearchHistoryBinding bind(@NonNull View view) {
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
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        TextViewBindingAdapter.setText(keywordText, mKeyword);
    }
}
