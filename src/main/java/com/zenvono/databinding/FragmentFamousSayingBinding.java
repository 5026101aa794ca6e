/*
 * Caches the three views of fragment_famous_saying: a close button, the RecyclerView of sayings
 * and its FastScroller. Each is resolved once under root when the binding is built.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;
import com.zenvono.widgets.FastScroller;

/** Binding of layout fragment_famous_saying (the famous sayings). */
public class FragmentFamousSayingBinding extends ViewDataBinding {
    @NonNull
    public final Button btnClose;
    @NonNull
    public final RecyclerView famousList;
    @NonNull
    public final FastScroller scrollBar;

    public FragmentFamousSayingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 as the count of observed local fields, so no data changes are tracked.
        super(bindingComponent, root, 0);
        this.btnClose = root.findViewById(R.id.btn_close);
        this.famousList = root.findViewById(R.id.famous_list);
        this.scrollBar = root.findViewById(R.id.scroll_bar);
    }
}
