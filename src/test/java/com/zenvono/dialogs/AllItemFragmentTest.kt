/*
 * Drives the all-cards dialog of category 101 in Robolectric. Each test's setup clears any repeat,
 * selects category 101, builds a SiteListActivity and shows the dialog opened on card 1002 with
 * the StudyRepository from Koin. It then idles the main looper so the dialog's pager and tab
 * fragments exist. page() turns the dialog's pager to a tab and returns that tab's RecyclerView,
 * which the tests use to read and click unit rows and card rows. A pick from the go-to-card button
 * reaches onPicked over EventBus, but only while the test is registered around the click.
 */
package com.zenvono.dialogs

import android.graphics.Paint
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import com.zenvono.SampleContentTest
import com.zenvono.views.SiteListActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.RepeatEvent
import unnamed.SelectableItem
import unnamed.StudyRepository
import unnamed.UserSettingsHolder

/** The all-cards dialog of category 101 (one unit and one year: H, O, Fe) opened on card O, hosted by itself in an activity. */
@RunWith(RobolectricTestRunner::class)
class AllItemFragmentTest : SampleContentTest() {
    /**
     * Kept as a controller rather than an activity, so one test can recreate the activity and
     * another can show a second dialog on the same fragment manager.
     */
    private lateinit var host: ActivityController<SiteListActivity>
    private lateinit var dialog: AllItemFragment
    /**
     * Stays null until a SelectableItem is posted while this test is registered; the asserts use
     * !! because a missing pick should fail the test.
     */
    private var picked: SelectableItem? = null

    @Subscribe
    fun onPicked(item: SelectableItem) {
        picked = item
    }

    @Before
    fun open() {
        // UserSettingsHolder.userModel is shared app state, so setup sets what the dialog reads
        // before it is built; the repeat test sets its own event and reopens the dialog.
        UserSettingsHolder.userModel.repeatEvent = null
        UserSettingsHolder.userModel.selectedCategories.add(101)
        host = Robolectric.buildActivity(SiteListActivity::class.java).setup()
        dialog = AllItemFragment(1002, 101, KoinJavaComponent.get(StudyRepository::class.java))
        // The repeat test shows its second dialog under the tag "1".
        dialog.show(host.get().supportFragmentManager, "0")
        // The looper is paused under Robolectric, so without this the dialog's view and pages
        // would not be laid out when the tests read them.
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun page(position: Int): RecyclerView {
        // Passing false switches pages without a smooth scroll, so the idle that follows is enough
        // for the page fragment to attach.
        dialog.binding.viewPager.setCurrentItem(position, false)
        idle()
        // Position 0 is the category tab and any other position the list tab; first() throws if
        // that tab's fragment has not been attached.
        val page = dialog.childFragmentManager.fragments.first { if (position == 0) it is AllItemTabCategoryFragment else it is AllItemTabListFragment }
        // The category tab's root view is itself the RecyclerView, while the list tab's root holds
        // it as R.id.item_list.
        return page.requireView().let { it as? RecyclerView ?: it.findViewById(R.id.item_list) }
    }

    @Test
    fun checksAndUnchecksAUnitAndJumpsToItsFirstCard() {
        val unit = page(0).getChildAt(0)
        val check = unit.findViewById<CheckBox>(R.id.check_unit)
        // The unit row of the selected category 101 starts checked.
        assertTrue(check.isChecked)
        // The page lists years when the category is ordered by years (its one year is 1012), else units.
        val small = if (UserSettingsHolder.getCategoryOrderState(101) == 2) 1012 else 1011
        // The first click unchecks the row; the holder then reports the code as unchecked and
        // marks units as changed. The second click checks it again.
        check.performClick()
        assertFalse(UserSettingsHolder.isItemCheckedById(101, 101, small))
        assertTrue(UserSettingsHolder.isUnitChanged())
        check.performClick()
        assertTrue(UserSettingsHolder.isItemCheckedById(101, 101, small))

        EventBus.getDefault().register(this)
        unit.findViewById<TextView>(R.id.go_to_card).performClick()
        EventBus.getDefault().unregister(this)
        // The go-to-card button picks the unit's first card, 1001, not card 1002 that the dialog
        // opened on.
        assertEquals(1001, picked!!.itemId)
        assertEquals(101, picked!!.categoryId)
        idle()
        // Dismissal runs on the looper, so the dialog is only gone after the idle.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun hidesLearnedCardsInTheList() {
        KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java).setLearnedItem(1002, 101)
        UserSettingsHolder.userModel.isLearnVisible = true
        val list = page(1)
        // A header row, then the cards, titled by their quiz questions in the quiz card mode.
        val titles = (1..3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.title) }
        assertEquals(listOf("What is H?", "What is O?", "What is Fe?"), titles.map { it.text.toString() })
        // With learned cards visible, the learned card O (titles[1]) is drawn plain. Masking each
        // flag keeps the assert independent of the view's other paint flags.
        assertEquals(0, titles[1].paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
        assertEquals(Paint.ANTI_ALIAS_FLAG, titles[1].paintFlags and Paint.ANTI_ALIAS_FLAG)

        // This toggle flips isLearnVisible from true to false and redraws the rows.
        dialog.binding.learnedWordShow.performClick()
        idle()
        assertFalse(UserSettingsHolder.userModel.isLearnVisible)
        // Adapter position 2 is O, with the header at 0 and H at 1.
        val learned = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.title)
        // The strike-through is added alongside anti-aliasing rather than replacing the other
        // flags.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, learned.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG)
        assertEquals(Paint.ANTI_ALIAS_FLAG, learned.paintFlags and Paint.ANTI_ALIAS_FLAG)
    }

    @Test
    fun inARepeatEachShownCardCountsOnce() {
        // The dialog from setup is dismissed so that only the repeat dialog is shown.
        dialog.dismiss()
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        repo.toggleFavorite(1001, 101)
        UserSettingsHolder.userModel.repeatEvent = RepeatEvent().apply { isRepeat = true; repeatSize = 3 }
        dialog = AllItemFragment(1002, 101, repo)
        dialog.show(host.get().supportFragmentManager, "1")
        idle()
        // H is the first card under the header row, which carries it too.
        assertEquals("1", dialog.binding.favorite.text.toString())
    }

    @Test
    fun theScreenRecreatedWithTheDialogOpenComesBackWithoutIt() {
        // Opening the list tab first means its child fragment also exists when the activity is
        // recreated.
        page(1)
        host.recreate()
        idle()
        // The fragment manager restores added fragments on recreation; the assert checks that no
        // AllItemFragment is among them.
        assertTrue(host.get().supportFragmentManager.fragments.none { it is AllItemFragment })
    }
}
