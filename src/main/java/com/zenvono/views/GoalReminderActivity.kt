package com.zenvono.views

import android.os.Bundle
import android.widget.TextView
import com.zenvono.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.GoalCountEvent
import unnamed.GoalReminderEvent
import unnamed.OnOffEvent
import unnamed.StudyRepository

/**
 * The goal-reminder screen (settings row goal_reminder; the card screen opens it with TAB_TYPE 1 to
 * go straight to the own goals): rows opening the own goals and the famous sayings, and where goals
 * show (GoalDisplayAreaFragment).
 */
class GoalReminderActivity : BaseActivity(), KoinComponent {

    val repo: StudyRepository by inject()
    private lateinit var myGoalRow: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goal_reminder)
        myGoalRow = findViewById(R.id.btn_my_goal)
        myGoalRow.text = getString(R.string.my_goal, repo.getTotalCustomCount())
        myGoalRow.setOnClickListener { GoalReminderFragment(0).show(supportFragmentManager, "GoalReminderFragment") }
        findViewById<TextView>(R.id.btn_famous_saying).setOnClickListener {
            GoalReminderFragment(1).show(supportFragmentManager, "GoalReminderFragment")
        }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.display_area, GoalDisplayAreaFragment()).commitNow()
            if (intent.getIntExtra("TAB_TYPE", 0) == 1) {
                GoalReminderFragment(0).show(supportFragmentManager, "GoalReminderFragment")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoalCount(event: GoalCountEvent) {
        myGoalRow.text = getString(R.string.my_goal, event.count)
    }

    // Goal reminders turned on again: the display area lifts its off cover.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoalReminder(event: GoalReminderEvent) {
        EventBus.getDefault().post(OnOffEvent())
    }
}
