/*
 * Binds a grid tile of the category picker. The constructor finds the check box, book image,
 * Lottie view, order text and container. Each binding pass runs the parent's bindings and then
 * hands the check box and order text to bindCategory from CategoryListItemBinding.
 * ListLinearItemBinding works the same way for rows.
 */
package com.zenvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvono.R;

/**
 * Binding of layout list_grid_item (a category tile of the category picker): the check box shows the
 * category's name and selection, the switch its temporary unit (1) or year (2) order.
 */
public class ListGridItemBinding extends CategoryListItemBinding {
    @NonNull
    public final CompoundButton checkView;
    @NonNull
    public final ImageView imgBook;
    @NonNull
    public final LottieAnimationView lottieView;
    @NonNull
    public final TextView switchCategoryOrderState;
    @NonNull
    public final View container;

    public ListGridItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
        this.checkView = root.findViewById(R.id.check_view);
        this.imgBook = root.findViewById(R.id.img_book);
        this.lottieView = root.findViewById(R.id.lottie_view);
        this.switchCategoryOrderState = root.findViewById(R.id.switch_category_order_state);
        // container is the one field this tile has beyond the row version; it is looked up here
        // but executeBindings never writes to it.
        this.container = root.findViewById(R.id.container);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ListGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ListGridItemBinding>inflateInternal(inflater, R.layout.list_grid_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    protected void executeBindings() {
        // super.executeBindings runs first, and then bindCategory writes the category into
        // checkView and switchCategoryOrderState. imgBook and lottieView are not bound in this
        // method and keep whatever callers set on them.
        super.executeBindings();
        bindCategory(checkView, switchCategoryOrderState);
    }
}
