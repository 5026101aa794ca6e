/*
 * Looks up the main screen's card container and its previous and next buttons by id, typed as
 * plain View, and registers itself on the root.
 */
package com.zenvono.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvono.R;

/** Binding of layout activity_main: the card fragment's container and the previous/next buttons. */
public class ActivityMainBinding extends ViewDataBinding {
    public final View cardContainer;
    public final View nextBtn;
    public final View prevBtn;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        cardContainer = root.findViewById(R.id.card_container);
        nextBtn = root.findViewById(R.id.next_btn);
        prevBtn = root.findViewById(R.id.prev_btn);
        // Stores this binding as the root's tag, where the data binding library looks it up again
        // from the view.
        setRootTag(root);
    }
}
