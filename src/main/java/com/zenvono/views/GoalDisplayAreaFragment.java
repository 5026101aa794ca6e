/*
 * Goal reminder settings panel with three checkboxes for toolbar, popup and bottom placement. Each
 * row toggles its checkbox, and each checkbox listener writes its own PrefHelper key and tints its
 * title. While the reminder is off, a setOff overlay is shown, the rows are made unclickable and
 * scroll touches are swallowed. onResume applies this from UserSettingsHolder, and onOffEvent
 * reapplies it while the fragment is registered on the EventBus between onStart and onStop. The
 * on/off button turns the reminder on, announces it with a GoalReminderEvent and hides the
 * overlay.
 */
package com.zenvono.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.zenvono.R;
import com.zenvono.databinding.FragmentGoalDisplayareaBinding;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.GoalReminderEvent;
import unnamed.OnOffEvent;
import unnamed.PrefHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSettingsHolder;

public final class GoalDisplayAreaFragment extends Fragment {
	/**
	 * Set in onCreateView; the event handler and view callbacks read it without a null check.
	 */
	private FragmentGoalDisplayareaBinding binding;
	@Subscribe(
			threadMode = ThreadMode.MAIN

	)
	public final void onOffEvent(@org.jetbrains.annotations.NotNull OnOffEvent onOffEvent) {
		// Same branching as in onResume, run whenever an OnOffEvent is delivered while the
		// fragment is started.
		if (UserSettingsHolder.instance.isGoalReminder()) {
			this.binding.setOff.setVisibility(View.GONE);
			this.binding.setOff.setClickable(true);
			// Returning false leaves touches to the ScrollView's own scrolling.
			this.binding.scrollView.setOnTouchListener( (view, motionEvent) -> {
				return false;
			});
			this.binding.layoutBottom.setClickable(true);
			this.binding.layoutPopup.setClickable(true);
			this.binding.layoutToolbar.setClickable(true);
		} else {
			this.binding.setOff.setVisibility(View.VISIBLE);
			this.binding.setOff.setClickable(false);
			// swallow touches so the settings cannot be scrolled while switched off
			this.binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
				public final boolean onTouch(View view, MotionEvent motionEvent) {
					return true;
				}
			});
			this.binding.layoutBottom.setClickable(false);
			this.binding.layoutPopup.setClickable(false);
			this.binding.layoutToolbar.setClickable(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @org.jetbrains.annotations.Nullable ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToParent false; the fragment manager adds the returned root to the
		// container.
		this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_goal_displayarea, container, false);
		return this.binding.getRoot();
	}

	@Override
	public void onResume() {
		super.onResume();
		// setChecked fires the listeners from onViewCreated only when the state changes, which
		// also writes the value read here to the matching pref key; the explicit colouring below
		// covers the unchanged case.
		binding.subToolbarCheckbox.setChecked(UserSettingsHolder.instance.isGoalReminderTop());
		binding.subPopupCheckbox.setChecked(UserSettingsHolder.instance.isGoalReminderPopup());
		binding.subBottomCheckbox.setChecked(UserSettingsHolder.instance.isGoalReminderBottom());
		binding.setOff.setVisibility(UserSettingsHolder.instance.isGoalReminder() ? View.GONE :View.VISIBLE);
		if (UserSettingsHolder.instance.isGoalReminder()) {
			this.binding.setOff.setVisibility(View.GONE);
			this.binding.setOff.setClickable(true);
			this.binding.scrollView.setOnTouchListener( (view, motionEvent) -> {
				return false;
			});
			this.binding.layoutBottom.setClickable(true);
			this.binding.layoutPopup.setClickable(true);
			this.binding.layoutToolbar.setClickable(true);
		} else {
			this.binding.setOff.setVisibility(View.VISIBLE);
			this.binding.setOff.setClickable(false);
			this.binding.scrollView.setOnTouchListener(new View.OnTouchListener() {
				public final boolean onTouch(View view, MotionEvent motionEvent) {
					return true;
				}
			});
			// setOnClickListener in onViewCreated already made the rows clickable; onResume runs
			// later, so these calls override that while the reminder is off.
			this.binding.layoutBottom.setClickable(false);
			this.binding.layoutPopup.setClickable(false);
			this.binding.layoutToolbar.setClickable(false);
		}

		// Raises the overlay above its siblings so it is drawn over the rows.
		binding.setOff.bringToFront();

		// The title colour mirrors its checkbox: point colour when checked, title box colour when
		// not.
		if(binding.subToolbarCheckbox.isChecked()) {
			binding.subToolbarTitle.setTextColor(getResources().getColor(R.color.search_dialog_point_color, null));
		} else {
			binding.subToolbarTitle.setTextColor(getResources().getColor(R.color.title_box_color, null));
		}

		if(binding.subPopupCheckbox.isChecked()) {
			binding.subPopupTitle.setTextColor(getResources().getColor(R.color.search_dialog_point_color, null));
		} else {
			binding.subPopupTitle.setTextColor(getResources().getColor(R.color.title_box_color, null));
		}

		if(binding.subBottomCheckbox.isChecked()) {
			binding.subBottomTitle.setTextColor(getResources().getColor(R.color.search_dialog_point_color, null));
		} else {
			binding.subBottomTitle.setTextColor(getResources().getColor(R.color.title_box_color, null));
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration lasts only from onStart to onStop, so OnOffEvents posted while stopped are
		// missed, and onResume re-reads the state to cover them.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onViewCreated(@org.jetbrains.annotations.NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Tapping a row toggles its checkbox, which runs the checked listener below and so
		// persists the change.
		this.binding.layoutToolbar.setOnClickListener( v -> {
			binding.subToolbarCheckbox.toggle();
		});
		this.binding.layoutPopup.setOnClickListener((v) -> {
				this.binding.subPopupCheckbox.toggle();
		});
		this.binding.layoutBottom.setOnClickListener((v) -> {
			this.binding.subBottomCheckbox.toggle();
		});
		binding.subToolbarCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			// Each change is stored at once under its own key, then the title is tinted to match.
			PrefHelper.instance.putBoolean("goal_reminder_top", isChecked);
			if(isChecked) {
				binding.subToolbarTitle.setTextColor(getResources().getColor(R.color.search_dialog_point_color, null));
			} else {
				binding.subToolbarTitle.setTextColor(getResources().getColor(R.color.title_box_color, null));
			}
		});

		binding.subPopupCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			PrefHelper.instance.putBoolean("goal_reminder_popup", isChecked);
			if(isChecked) {
				binding.subPopupTitle.setTextColor(getResources().getColor(R.color.search_dialog_point_color, null));
			} else {
				binding.subPopupTitle.setTextColor(getResources().getColor(R.color.title_box_color, null));
			}
		});

		binding.subBottomCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			PrefHelper.instance.putBoolean("goal_reminder_bottom", isChecked);
			if(isChecked) {
				binding.subBottomTitle.setTextColor(getResources().getColor(R.color.search_dialog_point_color, null));
			} else {
				binding.subBottomTitle.setTextColor(getResources().getColor(R.color.title_box_color, null));
			}
		});

		binding.btnOnoff.setOnClickListener((v) -> {
			// Stores the reminder as on and posts GoalReminderEvent(true); only the overlay is
			// hidden here, so row clickability and the scroll touch listener change only when
			// onResume or onOffEvent next runs.
			PrefHelper.instance.putBoolean("key_goal_reminder", true);
			EventBus.getDefault().post(new GoalReminderEvent(true));
			binding.setOff.setVisibility(View.GONE);
		});
	}
}
