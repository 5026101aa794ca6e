/*
 * Collects, by id, the eleven views of the dashboard popup: the lock-screen button, the d-day
 * group, the goal reminder group, and the today and yesterday counts. No values are bound here;
 * callers write the counts, dates and reminder text through the public fields.
 */
package com.zenvono.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvono.R;

/** View binding of layout popup_slide_main (the dashboard popup of the settings screen). */
public final class PopupSlideMainBinding {
    private final LinearLayout rootView;
    public final TextView btnLockscreen;
    public final TextView dDayDate;
    public final LinearLayout dDayLayout;
    public final TextView dDayTxt;
    public final LinearLayout goalReminderLayout;
    public final TextView goalReminderName;
    public final ImageView goalReminderProfile;
    public final TextView goalReminderTxt;
    public final TextView todayCount;
    public final TextView yesterdayCount;
    public final TextView yesterdayTxt;

    private PopupSlideMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.btnLockscreen = rootView.findViewById(R.id.btn_lockscreen);
        this.dDayDate = rootView.findViewById(R.id.d_day_date);
        this.dDayLayout = rootView.findViewById(R.id.d_day_layout);
        this.dDayTxt = rootView.findViewById(R.id.d_day_txt);
        this.goalReminderLayout = rootView.findViewById(R.id.goal_reminder_layout);
        this.goalReminderName = rootView.findViewById(R.id.goal_reminder_name);
        this.goalReminderProfile = rootView.findViewById(R.id.goal_reminder_profile);
        this.goalReminderTxt = rootView.findViewById(R.id.goal_reminder_txt);
        this.todayCount = rootView.findViewById(R.id.today_count);
        this.yesterdayCount = rootView.findViewById(R.id.yesterday_count);
        this.yesterdayTxt = rootView.findViewById(R.id.yesterday_txt);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * bind casts its argument, so the view must be the LinearLayout root of popup_slide_main. A
     * missing id leaves its field null rather than failing here, and the failure then shows up
     * only when that field is first used.
     */
    public static PopupSlideMainBinding bind(View view) {
        return new PopupSlideMainBinding((LinearLayout) view);
    }
}
