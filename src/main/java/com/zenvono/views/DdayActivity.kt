package com.zenvono.views

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvono.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DdayResetEvent
import unnamed.GoalReminderRefreshEvent
import unnamed.OnOffEvent
import unnamed.ShowTypeEvent
import unnamed.StudyLevelEvent

/**
 * The D-day screen (settings row d_day): page 0 chooses where D-days show, page 1 lists them. Edit
 * mode lays DdayEditFragment over both pages until it calls normalMode().
 */
class DdayActivity : BaseActivity() {

    private lateinit var pager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dday)
        pager = findViewById(R.id.pager)
        pager.adapter = DdaySetAdapter(supportFragmentManager, lifecycle)
        TabLayoutMediator(findViewById<TabLayout>(R.id.tab_layout), pager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.dday_where else R.string.dday_list)
        }.attach()
    }

    fun selectPage(position: Int) {
        pager.currentItem = position
    }

    fun editMode() {
        supportFragmentManager.beginTransaction().replace(R.id.edit_container, DdayEditFragment()).commit()
    }

    fun normalMode() {
        supportFragmentManager.findFragmentById(R.id.edit_container)?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }
    }

    // After an edit: the area unchecks its rows when no D-day is left, the list reloads.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStudyLevel(event: StudyLevelEvent) {
        EventBus.getDefault().post(ShowTypeEvent(event.level))
        EventBus.getDefault().post(GoalReminderRefreshEvent())
    }

    // D-day turned on again: the area lifts its off cover.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDdayReset(event: DdayResetEvent) {
        EventBus.getDefault().post(OnOffEvent())
    }
}
