/*
 * Page nested inside a GoalReminderFragment. It lists the repository's goal reminders in a
 * RecyclerView, binds a scroll bar to that list, and closes the host through a close button. The
 * binding is created in onCreateView and wired up in onViewCreated, which runs after it.
 */
package com.zenvono.views;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zenvono.R;
import com.zenvono.adapters.FamousSayingAdapter;
import com.zenvono.databinding.FragmentFamousSayingBinding;

import org.koin.java.KoinJavaComponent;
import unnamed.StudyRepository;
import kotlin.jvm.internal.Intrinsics;

public final class FamousSayingFragment extends Fragment{

    // Taken from Koin and from the host, so the fragment manager can recreate this page.
    private final StudyRepository repo = KoinJavaComponent.get(StudyRepository.class);
    private FamousSayingAdapter famousSayingAdapter;

    /**
     * requireParentFragment throws IllegalStateException when there is no parent. The cast throws
     * ClassCastException when the parent is any other fragment type.
     */
    public final GoalReminderFragment getDialog() {
        return (GoalReminderFragment) requireParentFragment();
    }
    public final StudyRepository getRepo() {
        return repo;
    }

    private FragmentFamousSayingBinding binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_famous_saying, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = this.getContext();
        FamousSayingAdapter adapter;
        if (context != null) {
            // The reminders are read once, when the view is created. The list is not refreshed
            // while the page stays open.
            adapter = new FamousSayingAdapter(repo.getGoalReminders(), context);
        } else {
            adapter = null;
        }

        // Throws NullPointerException if the fragment had no context at this point.
        Intrinsics.checkNotNull(adapter);
        this.famousSayingAdapter = adapter;
        this.binding.famousList.setAdapter(this.famousSayingAdapter);
        // The scroll bar is bound to the list after its adapter is set.
        this.binding.scrollBar.setRecyclerView(this.binding.famousList);
        // Dismisses the GoalReminderFragment hosting this page, not just this fragment.
        this.binding.btnClose.setOnClickListener(clicked -> getDialog().dismiss());
    }

}
