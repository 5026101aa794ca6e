/*
 * ViewPager2 adapter with a fixed two pages. Position 0 gives the area fragment and any other
 * position gives the content fragment.
 */
package com.zenvono.views;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class DdaySetAdapter extends FragmentStateAdapter {

    public DdaySetAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call builds a new fragment. FragmentStateAdapter keeps and restores the pages it
        // has created.
        return position == 0 ? new DdayDisplayAreaFragment() : new DdayDisplayContentFragment();
    }

    @Override
    public int getItemCount() {
        return 2;
    }

}
