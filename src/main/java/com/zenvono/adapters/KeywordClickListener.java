/*
 * When the keyword text of a search-history row is tapped, posts that row's current keyword text
 * to the default EventBus as a SearchResultEvent.
 */
package com.zenvono.adapters;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import unnamed.SearchResultEvent;

public final class KeywordClickListener implements View.OnClickListener {
    private final SearchHistoryAdapter.ItemViewHolder holder;

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new SearchResultEvent(holder.getBinding().keywordText.getText().toString()));
    }

    public KeywordClickListener(SearchHistoryAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }
}
