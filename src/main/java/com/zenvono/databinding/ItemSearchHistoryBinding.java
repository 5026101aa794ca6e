package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvono.R;

/** Binding of layout item_search_history (one past keyword); the variable keyword is the row's text. */
public class ItemSearchHistoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView historyDelete;
    @NonNull
    public final TextView keywordText;
    @Nullable
    protected String mKeyword;

    public ItemSearchHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.historyDelete = root.findViewById(R.id.history_delete);
        this.keywordText = root.findViewById(R.id.keyword_text);
    }

    @NonNull
    public static ItemSearchHistoryBinding bind(@NonNull View view) {
        return new ItemSearchHistoryBinding(null, view);
    }

    public void setKeyword(@Nullable String keyword) {
        mKeyword = keyword;
        keywordText.setText(keyword);
    }

    @Nullable
    public String getKeyword() {
        return mKeyword;
    }
}
