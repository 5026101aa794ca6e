/*
 * Wraps an existing item_all_list_small row. bind hands its root to the constructor, which finds
 * the items area, the title, the two size counts, the CheckBox, the go-to-card view and the
 * bookmark icon once and keeps them as final fields.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvono.R;

/** View binding of layout item_all_list_small (a unit, year or subject row with its check box). */
public final class ItemAllListSmallBinding {
    private final View rootView;
    public final View items;
    public final TextView title;
    public final TextView categorySize;
    public final TextView learnSize;
    public final CheckBox checkUnit;
    public final View goToCard;
    public final ImageView iconBookmark;

    private ItemAllListSmallBinding(View rootView) {
        this.rootView = rootView;
        this.items = rootView.findViewById(R.id.items);
        this.title = rootView.findViewById(R.id.title);
        this.categorySize = rootView.findViewById(R.id.category_size);
        this.learnSize = rootView.findViewById(R.id.learn_size);
        this.checkUnit = rootView.findViewById(R.id.check_unit);
        this.goToCard = rootView.findViewById(R.id.go_to_card);
        this.iconBookmark = rootView.findViewById(R.id.icon_bookmark);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Each call builds a fresh binding and runs all seven lookups again. It does not check which
     * layout the view came from, so a view lacking some of these ids leaves those fields null.
     */
    public static ItemAllListSmallBinding bind(View view) {
        return new ItemAllListSmallBinding(view);
    }
}
