/*
 * Shows the saved search-history keywords, one row each, with a delete control and a tappable
 * keyword. Deleting removes the keyword from both the stored history in UserSettingsHolder and
 * this adapter's list, then redraws every row; a tap on the keyword is handed to
 * KeywordClickListener.
 */
package com.zenvono.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;
import com.zenvono.databinding.ItemSearchHistoryBinding;

import java.util.ArrayList;

import unnamed.UserSettingsHolder;

public final class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.ItemViewHolder> {
    private ArrayList<String> items;

    public SearchHistoryAdapter(ArrayList<String> items) {
        this.items = items;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public final ArrayList<String> getItems() {
        return this.items;
    }

    /**
     * Replaces the list without notifying the RecyclerView; replaceDatas is the variant that also
     * redraws the rows.
     */
    public final void setItems(ArrayList<String> items) {
        this.items = items;
    }

    public final void replaceDatas(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final String keyword = items.get(position);

        Log.d("SEARCHDEV", "KEYWORD HISTORY :: "+keyword);

        holder.getBinding().setKeyword(keyword);


        // position and keyword are captured when the row is bound; the full refresh after a
        // deletion rebinds the visible rows, so their later taps use fresh values.
        holder.getBinding().historyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    UserSettingsHolder.INSTANCE.removeSearchHistory(items.get(position));
                    // Removes the first list entry equal to the keyword; an exception from either
                    // removal is dropped and the list is redrawn regardless.
                    items.remove(keyword);
                } catch (Exception e) {
                }
                notifyDataSetChanged();
            }
        });

        holder.getBinding().keywordText.setOnClickListener(new KeywordClickListener(holder));
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater =  LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.item_search_history, parent, false);
        return new ItemViewHolder(view);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemSearchHistoryBinding binding;

        public final ItemSearchHistoryBinding getBinding() {
            return this.binding;
        }

        public final void setBinding(ItemSearchHistoryBinding itemSearchHistoryBinding) {

            this.binding = itemSearchHistoryBinding;
        }

        public ItemViewHolder(View itemView) {
            super(itemView);

            // Binds the generated layout binding to the row view already inflated by
            // onCreateViewHolder.
            this.binding = ItemSearchHistoryBinding.bind(itemView);
        }
    }
}
