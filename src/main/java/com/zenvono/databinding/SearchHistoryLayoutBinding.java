package com.zenvono.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;

/** Binding of layout search_history_layout (the keyword history of the search screen). */
public class SearchHistoryLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView clearBtn;
    @NonNull
    public final RecyclerView keywordHistory;

    public SearchHistoryLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.clearBtn = root.findViewById(R.id.clear_btn);
        this.keywordHistory = root.findViewById(R.id.keyword_history);
    }
}
