/*
 * Caches the views of fragment_d_day_edit: the back, check and save controls and the RecyclerView
 * of D-day rows with its FastScroller. Each is found once under root in the constructor.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvono.R;
import com.zenvono.widgets.FastScroller;

/** Binding of layout fragment_d_day_edit (the D-day edit list). */
public class FragmentDDayEditBinding extends ViewDataBinding {
    @NonNull
    public final Button backBtn;
    @NonNull
    public final TextView btnCheck;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final RecyclerView ddayList;
    @NonNull
    public final FastScroller scrollBar;

    public FragmentDDayEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observed local fields, so the base class tracks no data for this binding.
        super(bindingComponent, root, 0);
        this.backBtn = root.findViewById(R.id.back_btn);
        this.btnCheck = root.findViewById(R.id.btn_check);
        this.btnSave = root.findViewById(R.id.btn_save);
        this.ddayList = root.findViewById(R.id.dday_list);
        // This binding only holds the scroller; it does not connect it to ddayList.
        this.scrollBar = root.findViewById(R.id.scroll_bar);
    }
}
