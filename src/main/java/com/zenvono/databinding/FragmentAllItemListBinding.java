/*
 * Binds one page of the card list. inflate builds fragment_all_item_list, and the constructor
 * finds the RecyclerView, the scroll bubble with its text, the drag handle and the up button
 * beneath the FrameLayout root.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;

/** View binding of layout fragment_all_item_list (a card list page with its scroll handle and bubble). */
public final class FragmentAllItemListBinding {
    private final FrameLayout rootView;
    public final RecyclerView itemList;
    public final View bubble;
    public final TextView bubbleText;
    public final View handleView;
    public final View btnUp;

    private FragmentAllItemListBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.itemList = rootView.findViewById(R.id.item_list);
        this.bubble = rootView.findViewById(R.id.bubble);
        this.bubbleText = rootView.findViewById(R.id.bubble_text);
        this.handleView = rootView.findViewById(R.id.handle_view);
        this.btnUp = rootView.findViewById(R.id.btn_up);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentAllItemListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent supply layout params for the
        // root and leaves the attach step to the next line.
        View root = inflater.inflate(R.layout.fragment_all_item_list, parent, false);
        // parent must be non-null when attachToParent is true; with false, the caller adds the
        // root itself.
        if (attachToParent) parent.addView(root);
        return new FragmentAllItemListBinding((FrameLayout) root);
    }
}
