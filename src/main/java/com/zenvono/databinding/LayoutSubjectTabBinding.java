/*
 * Inflates one subject page and keeps its item list and handle view. The page's content, such as
 * the list's adapter, is supplied by callers through these fields.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;

/** View binding of layout layout_subject_tab (one subject page of a note book). */
public final class LayoutSubjectTabBinding {
    private final FrameLayout rootView;
    public final RecyclerView itemList;
    public final View handleView;

    private LayoutSubjectTabBinding(FrameLayout rootView) {
        this.rootView = rootView;
        this.itemList = rootView.findViewById(R.id.item_list);
        this.handleView = rootView.findViewById(R.id.handle_view);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutSubjectTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding the view lets parent supply the layout
        // params while the caller still chooses whether to attach. parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_subject_tab, parent, false);
        if (attachToParent) parent.addView(root);
        return new LayoutSubjectTabBinding((FrameLayout) root);
    }
}
