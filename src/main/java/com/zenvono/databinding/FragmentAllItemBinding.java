/*
 * Caches the views of fragment_all_item. The constructor resolves each id under the given root
 * with findViewById and stores the result in a final field, so the code driving the dialog reads
 * the title, close button, list spinner, tab strip with its pager, empty view, learned-word
 * toggle, the four count texts and the progress area directly. No observable fields are tracked,
 * and the binding only exposes views.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenvono.R;

/** Binding of layout fragment_all_item (the all-cards and user-list dialogs). */
public class FragmentAllItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final View btnClose;
    @NonNull
    public final Spinner spinnerList;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final View noUnit;
    @NonNull
    public final CompoundButton learnedWordShow;
    @NonNull
    public final TextView note;
    @NonNull
    public final TextView favorite;
    @NonNull
    public final TextView dontknow;
    @NonNull
    public final TextView learned;
    @NonNull
    public final View progressField;

    public FragmentAllItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument is the number of observed local fields; 0 means the data-binding base
        // class tracks none for this binding.
        super(bindingComponent, root, 0);
        // Each lookup searches the whole tree under root, so every id must be present in the
        // layout for the @NonNull fields to hold a view, and should appear there only once.
        this.title = root.findViewById(R.id.title);
        this.btnClose = root.findViewById(R.id.btn_close);
        this.spinnerList = root.findViewById(R.id.spinner_list);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.viewPager = root.findViewById(R.id.view_pager);
        this.noUnit = root.findViewById(R.id.no_unit);
        this.learnedWordShow = root.findViewById(R.id.learned_word_show);
        this.note = root.findViewById(R.id.note);
        this.favorite = root.findViewById(R.id.favorite);
        this.dontknow = root.findViewById(R.id.dontknow);
        this.learned = root.findViewById(R.id.learned);
        this.progressField = root.findViewById(R.id.progress_field);
    }
}
