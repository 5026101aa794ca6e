/*
 * Keeps direct references to the image tutorial screen's views. Each is found once by id under the
 * given root: a finish button, a frame container, a ViewPager2 paired with a TabLayout, an image
 * view and two text views. No data is bound to them.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.zenvono.R;

/** Binding of layout activity_image_tuto (the image tutorial). */
public class ActivityImageTutoBinding extends ViewDataBinding {
    @NonNull
    public final Button btnFinish;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final ImageView playerView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView txtCommentView;
    @NonNull
    public final TextView txtDescriptionView;

    public ActivityImageTutoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero is the number of observable fields the binding tracks, so no data change makes it
        // rebind by itself.
        super(bindingComponent, root, 0);
        // findViewById searches the root's whole subtree and yields null for an id it does not
        // find there.
        this.btnFinish = root.findViewById(R.id.btn_finish);
        this.container = root.findViewById(R.id.container);
        this.pager = root.findViewById(R.id.pager);
        this.playerView = root.findViewById(R.id.player_view);
        this.tabLayout = root.findViewById(R.id.tab_layout);
        this.txtCommentView = root.findViewById(R.id.txt_comment_view);
        this.txtDescriptionView = root.findViewById(R.id.txt_description_view);
    }
}
