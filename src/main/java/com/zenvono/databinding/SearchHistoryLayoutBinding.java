/*
 * Keeps the clear button and the keyword RecyclerView of the search history panel, found by id on
 * the LinearLayout root passed to bind. The list contents and click handling are set up by
 * callers.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;

/** View binding of layout search_history_layout (the keyword history of the search screen). */
public final class SearchHistoryLayoutBinding {
    private final LinearLayout rootView;
    public final TextView clearBtn;
    public final RecyclerView keywordHistory;

    private SearchHistoryLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.clearBtn = rootView.findViewById(R.id.clear_btn);
        this.keywordHistory = rootView.findViewById(R.id.keyword_history);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static SearchHistoryLayoutBinding bind(View view) {
        // The cast requires the view to be a LinearLayout root.
        return new SearchHistoryLayoutBinding((LinearLayout) view);
    }
}
