package com.zenvono.views

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenvono.Phone
import com.zenvono.R
import com.zenvono.SampleContentTest
import com.zenvono.adapters.holder.QuizCardViewHolder
import com.zenvono.dialogs.AllUserItemFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.PrefHelper
import unnamed.StudyRepository
import unnamed.UserSettingsHolder
import java.text.SimpleDateFormat

/** The main screen's own entry points on the sample content (101: H, O, Fe): its menu, the card mode and the user lists. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : SampleContentTest() {
    private val phone = Phone()

    /** The settings outlive the app in this process: the next start downloads category 101 again. */
    @After
    fun tearDown() {
        phone.close()
        UserSettingsHolder.userModel.isLearnVisible = true
        UserSettingsHolder.setCardMode(1)
        UserSettingsHolder.clearSelection()
        UserSettingsHolder.setSelectedCategories(listOf(101))
        UserSettingsHolder.setCurrentCategory(101)
    }

    private fun open(): MainActivity {
        phone.app.startActivity(Intent(phone.app, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return phone.run().top as MainActivity
    }

    /** Picks an item of the menu in the screen's action bar. */
    private fun menu(main: MainActivity, id: Int) {
        main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar).menu.performIdentifierAction(id, 0)
        phone.run()
    }

    /** Taps the row that shows [text], in an open dialog first, else on the screen. */
    private fun tap(text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        (phone.dialogs().map { it.window!!.decorView } + phone.top!!.window.decorView).firstNotNullOf { find(it) }.performClick()
        phone.run()
    }

    private fun pager(main: MainActivity) = main.findViewById<ViewPager2>(R.id.pager_field)

    private fun shown(main: MainActivity) =
        (pager(main).getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager(main).currentItem)!!

    private fun cover(main: MainActivity) = shown(main).itemView.findViewById<View>(R.id.cover_anim_view)

    private fun shownCard(main: MainActivity) = shown(main).itemView.findViewById<TextView>(R.id.main_field).text.toString()

    @Test
    fun theActionBarMenuOpensSearchFontSoundAndSettingsAndBackReturnsToTheCards() {
        val main = open()
        val bar = main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        assertTrue(bar.isShown)
        val at = IntArray(2)
        main.binding.cardContainer.getLocationInWindow(at)
        assertTrue(at[1] >= bar.bottom)
        for ((id, screen) in listOf(R.id.menu_search to SearchActivity::class.java, R.id.menu_font to FontActivity::class.java,
            R.id.menu_setting to SettingActivity::class.java)) {
            menu(main, id)
            assertTrue(screen.isInstance(phone.top))
            if (id == R.id.menu_font) {
                tap(main.getString(R.string.font_sound))
                assertTrue(phone.top is SoundSettingActivity)
                phone.top!!.onBackPressed()
                phone.run()
            }
            phone.top!!.onBackPressed()
            assertTrue(phone.run().top === main)
        }
    }

    @Test
    fun theModeMenuSwitchesTheCardsBetweenStudyAndQuiz() {
        val main = open()
        assertEquals("H", shownCard(main))
        menu(main, R.id.menu_mode)
        tap("Quiz")
        assertTrue(shown(main) is QuizCardViewHolder)
        menu(main, R.id.menu_mode)
        tap("Study")
        assertEquals(1, UserSettingsHolder.getCardMode())
        assertEquals("H", shownCard(main))
    }

    @Test
    fun slideModeOpensEachCardUnderACoverThatATapLifts() {
        val main = open()
        menu(main, R.id.menu_mode)
        tap("Slide")
        assertTrue(cover(main).isShown)
        cover(main).performClick()
        assertFalse(cover(main).isShown)
        assertEquals("H", shownCard(main))
        main.findViewById<View>(R.id.next_btn).performClick()
        phone.run()
        assertTrue(cover(main).isShown)
    }

    /** Random rolls each page's mode anew on each choice; a quiz roll on a category without quizzes shows the study card. */
    @Test
    fun randomModeShowsBothStudyAndSlidePages() {
        val main = open()
        val covered = mutableSetOf<Boolean>()
        // 18 rolls, each round paging the other way over cards rolled anew: the quiz roll, which reads the category's
        // quiz_type, comes up all but surely.
        repeat(6) { round ->
            menu(main, R.id.menu_mode)
            tap("Random")
            repeat(pager(main).adapter!!.itemCount) {
                covered += cover(main).isShown
                main.findViewById<View>(if (round % 2 == 0) R.id.next_btn else R.id.prev_btn).performClick()
                phone.run()
            }
        }
        assertEquals(setOf(true, false), covered)
    }

    @Test
    fun pickingFavouritesInThePickerStudiesOnlyThemAndItsListButtonOpensTheList() {
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        repo.toggleFavorite(1001, 101)
        repo.toggleFavorite(1003, 101)
        var main = open()
        fun pickFavourites() {
            menu(main, R.id.menu_category)
            tap(main.getString(R.string.favorite))
        }
        pickFavourites()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        phone.run()
        assertEquals(2, pager(main).adapter!!.itemCount)
        assertEquals("H", shownCard(main))
        main.findViewById<View>(R.id.next_btn).performClick()
        phone.run()
        assertEquals("Fe", shownCard(main))

        // With both learned and learned cards hidden, the list is complete: its empty state's list button opens it.
        UserSettingsHolder.userModel.isLearnVisible = false
        listOf(1001, 1003).forEach { repo.setLearnedItem(it, 101) }
        pickFavourites()
        val empty = (main.supportFragmentManager.fragments[0] as CardFragment).binding.emptyField
        empty.listField.performClick()
        phone.run()
        assertEquals(UserSettingsHolder.userModel.crrType, main.supportFragmentManager.fragments.filterIsInstance<AllUserItemFragment>().single().typeId)
    }

    /** A saying and the first D-day show in the action bar while chosen for the top bar; on return with it off, they don't. */
    @Test
    fun theActionBarShowsAGoalAndTheDdayOnlyWhileTheTopBarIsChosen() {
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        repo.addNoteWithDate("Exam", SimpleDateFormat("yyyy.MM.dd").parse("2030.05.20")!!)
        PrefHelper.putBoolean("goal_reminder_top", true)
        val main = open()
        val bar = main.findViewById<Toolbar>(androidx.appcompat.R.id.action_bar)
        assertTrue(repo.getGoalReminders().any { bar.subtitle == it.content + "  Exam 2030.05.20" })
        PrefHelper.putBoolean("goal_reminder_top", false)
        PrefHelper.putBoolean("d_day_top", false)
        menu(main, R.id.menu_setting)
        phone.top!!.onBackPressed()
        phone.run()
        assertEquals("", bar.subtitle.toString())
    }
}
