package com.zenvono.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout card_top: the card's menu, category, count, text-size and repeat row. The
 * layout has no expressions; the card holders find its views by id.
 */
public class CardTopBinding extends DirtyFlagBinding {
    public CardTopBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
    }
}
