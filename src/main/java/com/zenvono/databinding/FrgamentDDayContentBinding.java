/*
 * Caches the views of frgament_d_day_content: the add, edit and sort buttons, a check label, a
 * sort title, and the RecyclerView of D-days with its FastScroller. The constructor resolves each
 * id once under root.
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

/** Binding of layout frgament_d_day_content (the D-day list). */
public class FrgamentDDayContentBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAddDday;
    @NonNull
    public final TextView btnCheck;
    @NonNull
    public final Button btnEdit;
    @NonNull
    public final Button btnSort;
    @NonNull
    public final RecyclerView ddayList;
    @NonNull
    public final FastScroller scrollBar;
    @NonNull
    public final TextView titleSort;

    public FrgamentDDayContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed local fields are registered with the base class.
        super(bindingComponent, root, 0);
        this.btnAddDday = root.findViewById(R.id.btn_add_dday);
        this.btnCheck = root.findViewById(R.id.btn_check);
        this.btnEdit = root.findViewById(R.id.btn_edit);
        this.btnSort = root.findViewById(R.id.btn_sort);
        this.ddayList = root.findViewById(R.id.dday_list);
        // The scroller is only stored; nothing here attaches it to ddayList.
        this.scrollBar = root.findViewById(R.id.scroll_bar);
        this.titleSort = root.findViewById(R.id.title_sort);
    }
}
