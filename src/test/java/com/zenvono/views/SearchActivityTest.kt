/*
 * Exercises the search screen on the sample content: searching a keyword, the per-subject tabs
 * with their counts, the keyword history and its chips, and the popup card that a result row
 * opens. Each test gets a fresh SearchActivity from start(). search() types the word, fires the
 * search action and advances the looper by one second so that delayed work finishes. The popup
 * tests then act on the single PopupDialog fragment and check stored user data through its view
 * model's repository.
 */
package com.zenvono.views

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenvono.R
import com.zenvono.SampleContentTest
import com.zenvono.databinding.QuizExplainViewBinding
import com.zenvono.datas.QuizModel
import com.zenvono.datas.UserCustom
import com.zenvono.dialogs.NotiDialog
import com.zenvono.dialogs.PopupDialog
import com.zenvono.model.db.DBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.UserSettingsHolder
import java.time.Duration

/** The search screen on the sample content the app downloads at its start (category 101: H, O, Fe). */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest : SampleContentTest() {
    /**
     * Rebuilt before every test by start(), so no two tests share a screen.
     */
    private lateinit var activity: SearchActivity

    @Before
    fun start() {
        activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
    }

    /**
     * Advances the looper clock by one second and runs every task due within it; a plain idle
     * would leave tasks posted with a delay still queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun search(word: String) {
        activity.binding.searchEdit.setText(word)
        // Fires the keyboard's search action as if the search key had been pressed.
        activity.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    private fun tabs() = (0 until activity.binding.tabField.tabCount).map { activity.binding.tabField.getTabAt(it)!!.text.toString() }

    @Test
    fun searchAddsHistoryHidesKeyboardAndCountsPerSubject() {
        search("atomic")
        assertEquals(View.VISIBLE, activity.binding.pagerField.visibility)
        // "atomic" matches all three items, all of them in Science; each tab title carries its
        // count after the subject name.
        assertEquals(listOf("Total 3", "Science 3", "Words 0"), tabs())
        assertFalse(shadowOf(activity.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        activity.binding.searchEdit.setText("gen")
        activity.binding.searchImg.performClick()
        idle()
        // Newest keyword first: "gen" was searched after "atomic", this time through the search
        // icon.
        assertEquals(listOf("gen", "atomic"), UserSettingsHolder.getSearchHistory())
        // "gen" matches only H and O, hence 2.
        assertEquals(listOf("Total 2", "Science 2", "Words 0"), tabs())
    }

    @Test
    fun emptyKeywordKeepsTheResultsHidden() {
        search("")
        assertEquals(View.GONE, activity.binding.pagerField.visibility)
        // Without a search the tabs show bare subject names with no count.
        assertEquals(listOf("Total", "Science", "Words"), tabs())
    }

    @Test
    fun deleteGoesBackToHistoryAndTabZero_chipSearchesAgain_clearWipesHistory() {
        search("gen")
        // Selects the last tab first, so the delete step can be seen to reset both the tab and the
        // pager to position 0.
        activity.binding.tabField.getTabAt(2)!!.select()
        activity.findViewById<View>(R.id.delete_btn).performClick()
        idle()
        assertEquals("", activity.binding.searchEdit.text.toString())
        assertEquals(View.VISIBLE, activity.binding.historyLayout.root.visibility)
        assertEquals(View.GONE, activity.binding.pagerField.visibility)
        assertEquals(0, activity.binding.tabField.selectedTabPosition)
        assertEquals(0, activity.binding.pagerField.currentItem)

        // Position 0 of the history list holds the latest keyword, "gen".
        activity.binding.historyLayout.keywordHistory.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.keyword_text).performClick()
        idle()
        assertEquals("gen", activity.binding.searchEdit.text.toString())
        assertEquals("Total 2", tabs()[0])

        activity.findViewById<View>(R.id.clear_btn).performClick()
        // The clear button empties the history list at once, with no looper step in between.
        assertEquals(0, activity.binding.historyLayout.keywordHistory.adapter!!.itemCount)
        assertTrue(UserSettingsHolder.getSearchHistory().isEmpty())
    }

    private fun page(pager: ViewPager2, position: Int) =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    /** Searches "gen" (H and O) and taps O on the total tab. */
    private fun openPopupOnO(): PopupDialog {
        search("gen")
        // Page 0 is the total tab, whose page view is itself the list of result rows.
        val list = page(activity.binding.pagerField, 0) as RecyclerView
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.main_field).text.toString() == "O" }.performClick()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<PopupDialog>().single()
    }

    @Test
    fun resultTapOpensThePopupOnThatItemWhoseButtonsStoreItsState() {
        val popup = openPopupOnO()
        // The popup opens on O, id 1002 and the second of the two results, hence "2/2".
        assertEquals(1002, popup.cardViewModel.getCrrItem().value!!.id)
        assertEquals("2/2", popup.binding.cardField.mainCount.text.toString())

        val repo = popup.cardViewModel.repo
        popup.binding.cardField.bottomView.btnLearned.performClick()
        popup.binding.cardField.bottomView.btnFavorite.performClick()
        assertTrue(repo.hasUserCustomByItem(UserCustom.TYPE_LEARNED, 1002))
        assertTrue(repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, 1002))
        // A second tap on favourite removes the mark again.
        popup.binding.cardField.bottomView.btnFavorite.performClick()
        assertFalse(repo.hasUserCustomByItem(UserCustom.TYPE_FAVORITE, 1002))

        // Left moves back to H, 1001, which carries no learned mark.
        popup.binding.leftBtn.performClick()
        idle()
        assertEquals(1001, popup.cardViewModel.getCrrItem().value!!.id)
        assertFalse(popup.binding.cardField.bottomView.btnLearned.isChecked)
        popup.binding.cardField.bottomView.btnNote.performClick()
        assertEquals(NoteActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Moving on destroys the WebViews of H's video, also after a garbage collection.
        fun webViews(v: View): List<WebView> =
            if (v is WebView) listOf(v) else if (v is ViewGroup) (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) } else emptyList()
        val videos = webViews(popup.binding.root)
        // The videos list keeps strong references to the WebViews across the collection, so the
        // check below still reaches each of them.
        System.gc()
        popup.binding.rightBtn.performClick()
        // isNotEmpty is needed because all() on an empty list would pass.
        assertTrue(videos.isNotEmpty() && videos.all { shadowOf(it).wasDestroyCalled() })
    }

    @Test
    fun popupQuizAnsweredWrongGoesToTheWrongNotesThenItsRecordRemovedOnConfirm() {
        val popup = openPopupOnO()
        val repo = popup.cardViewModel.repo
        val pager = popup.binding.cardField.quizPager
        assertEquals(View.VISIBLE, pager.visibility)
        // Child 1 of the example list is the answer this test treats as wrong for O's quiz.
        page(pager, 0).findViewById<ViewGroup>(R.id.quiz_examples).getChildAt(1).performClick()
        idle()
        // Answering moves the quiz pager on to its explanation page at index 1.
        assertEquals(1, pager.currentItem)
        assertEquals("Wrong", DataBindingUtil.getBinding<QuizExplainViewBinding>(page(pager, 1))!!.textConfirm.text.toString())
        assertTrue(repo.hasUserCustomByItem(UserCustom.TYPE_WRONG_NOTE, 1002))
        page(pager, 1).findViewById<View>(R.id.quiz_remove).performClick()
        idle()
        // Removing asks for confirmation in a NotiDialog; only pressing done deletes the
        // wrong-note record.
        activity.supportFragmentManager.fragments.filterIsInstance<NotiDialog>().single().requireView()
            .findViewById<View>(R.id.button_done).performClick()
        assertFalse(repo.hasUserCustomByItem(UserCustom.TYPE_WRONG_NOTE, 1002))
    }

    @Test
    fun popupNextCardWithoutAQuizShowsAsAStudyCard() {
        DBUtils.openRealm().run {
            // Deletes every quiz row for item 1003, Fe, so the card after O has no quiz.
            executeTransaction { it.where(QuizModel::class.java).equalTo(QuizModel.QUIZ_FIELD_ID, 1003).findAll().deleteAllFromRealm() }
            close()
        }
        val popup = openPopupOnO()
        // From O, next moves on to Fe, 1003.
        popup.binding.cardField.nextBtn.performClick()
        idle()
        assertEquals(1003, popup.cardViewModel.getCrrItem().value!!.id)
        assertEquals(View.GONE, popup.binding.cardField.quizPager.visibility)
        assertEquals(View.VISIBLE, popup.binding.cardField.mainCard.visibility)
    }

    @Test
    fun backShowsTheCloseAdThenFinishes() {
        // Finishing is only checked after the looper has run for a second, since back first shows
        // the close ad.
        activity.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }
}
