/*
 * Wraps an already inflated item_all_list row. bind takes the row's root, and the constructor
 * finds the outer item view, the inner items area, the title, the bookmark and note icons, and the
 * three mark texts. There is no inflate, so the row view must be created elsewhere.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvono.R;

/** View binding of layout item_all_list (a card row with its dontknow, learned and favourite marks). */
public final class ItemAllListBinding {
    private final View rootView;
    public final View itemView;
    public final View items;
    public final TextView title;
    public final ImageView iconBookmark;
    public final ImageView note;
    public final TextView dontknow;
    public final TextView learned;
    public final TextView favorite;

    private ItemAllListBinding(View rootView) {
        this.rootView = rootView;
        this.itemView = rootView.findViewById(R.id.item_view);
        this.items = rootView.findViewById(R.id.items);
        this.title = rootView.findViewById(R.id.title);
        this.iconBookmark = rootView.findViewById(R.id.icon_bookmark);
        this.note = rootView.findViewById(R.id.note);
        this.dontknow = rootView.findViewById(R.id.dontknow);
        this.learned = rootView.findViewById(R.id.learned);
        this.favorite = rootView.findViewById(R.id.favorite);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Creates a new binding and repeats every lookup on each call, so a caller that rebinds often
     * can keep the returned object instead of calling bind again.
     */
    public static ItemAllListBinding bind(View view) {
        return new ItemAllListBinding(view);
    }
}
