/*
 * Hosts the own-goals and famous-sayings pages in a two-tab pager inside a full-screen dialog,
 * opening on the tab passed in. The tab titles come from the repository's custom count and a fixed
 * string. The dialog listens on the event bus only between onStart and onStop, so edit-mode events
 * reach it only while it is visible.
 */
package com.zenvono.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zenvono.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.EditModeEvent
import unnamed.StudyRepository

/**
 * Full-screen dialog with the own goals (tab 0) and the famous sayings (tab 1); either page's close dismisses it.
 * Recreated by the system it starts on tab 0, and the pager brings back the page it showed.
 */
class GoalReminderFragment(private val tab: Int = 0) : DialogFragment(), KoinComponent {

    val repo: StudyRepository by inject()
    private lateinit var pager: ViewPager2
    private lateinit var tabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE with the app theme drops the dialog's title bar; it is set in onCreate
        // because the style has to be in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_goal_reminder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager = view.findViewById(R.id.pager)
        tabLayout = view.findViewById(R.id.tab_layout)
        // Pages are created by position, so tab 0 is always MyGoalFragment and any other position
        // is FamousSayingFragment.
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2
            override fun createFragment(position: Int): Fragment =
                if (position == 0) MyGoalFragment() else FamousSayingFragment()
        }
        // Tab 0's title shows the repository's total custom count as read when the mediator sets
        // up the tab.
        TabLayoutMediator(tabLayout, pager) { t, position ->
            t.text = if (position == 0) getString(R.string.my_goal, repo.getTotalCustomCount()) else getString(R.string.famous_saying)
        }.attach()
        // Jumping without a smooth scroll lands directly on the requested tab instead of animating
        // past page 0.
        pager.setCurrentItem(tab, false)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    // While a goal is typed or the list is edited, the other tab can't be opened.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditMode(event: EditModeEvent) {
        pager.isUserInputEnabled = event.isEditMode
        for (i in 0 until tabLayout.tabCount) tabLayout.getTabAt(i)?.view?.isClickable = event.isEditMode
    }
}
