package com.zenvono.views

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.zenvono.R
import com.zenvono.SampleContentTest
import com.zenvono.databinding.QuizExplainViewBinding
import com.zenvono.datas.UserCustom
import com.zenvono.datas.UserSettingsModel
import com.zenvono.dialogs.AllItemFragment
import com.zenvono.dialogs.NotiDialog
import com.zenvono.dialogs.TxtSizeDialog
import com.zenvono.model.db.DBUtils
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import unnamed.PrefHelper
import unnamed.RepeatEvent
import unnamed.StudyRepository
import unnamed.UserSettingsHolder
import java.io.File
import java.time.Duration
import java.util.concurrent.Executor

/** The study cards of the main screen on the sample content: category 101 holds H, O and Fe, 102 Mercury, Mars, Jupiter. */
@RunWith(RobolectricTestRunner::class)
class CardFragmentTest : SampleContentTest() {
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        UserSettingsHolder.userModel.isLearnVisible = true
        UserSettingsHolder.userModel.repeatEvent = null
        UserSettingsHolder.userModel.currentStudyOrder = UserSettingsModel.STUDY_ORDER_STANDARD
        UserSettingsHolder.userModel.isQuizLongClick = false
        UserSettingsHolder.setCardMode(1)
    }

    /** The settings outlive the app in this process: the next start downloads category 101 again. */
    @After
    fun tearDown() {
        main.pause().stop().destroy()
        UserSettingsHolder.clearSelection()
        UserSettingsHolder.setSelectedCategories(listOf(101))
        UserSettingsHolder.setCurrentCategory(101)
    }

    /** Runs the main looper with the clock moved on, so animations and delayed steps end. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    private fun open(): MainActivity {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        return main.get()
    }

    private val pager get() = main.get().findViewById<ViewPager2>(R.id.pager_field)

    private fun shownView(): View =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView

    private fun shownCard(): String = shownView().findViewById<TextView>(R.id.main_field).text.toString()

    private fun boxes(v: View): List<CheckBox> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { boxes(v.getChildAt(it)) } else listOfNotNull(v as? CheckBox)

    private fun started(): String = shadowOf(main.get()).nextStartedActivity.component!!.className

    private fun click(id: Int) {
        main.get().findViewById<View>(id).performClick()
        idle()
    }

    /**
     * Picks Planets in place of Elements in the category picker (its first tap fetches it, the next checks it) and
     * starts it in order; returns the text of the toast the fetch showed in the picker.
     */
    private fun choosePlanets(): String {
        shadowOf(main.get()).clickMenuItem(R.id.menu_category)
        idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val boxes = boxes(picker.window!!.decorView)
        fun row(name: String) = generateSequence(boxes.first { it.text.toString() == name } as View) { it.parent as View }
            .first { it.parent is RecyclerView }
        row("Elements").performClick()
        row("Planets").performClick()
        fun toast() = picker.window!!.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        val end = System.currentTimeMillis() + 20_000
        while ((DBUtils.countActiveItems(102) == 0 || toast() == null) && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        idle()
        val toast = toast().text.toString()
        assertTrue(boxes.none { it.isChecked })
        row("Planets").performClick()
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return toast
    }

    @Test
    fun swipeAndNextButtonMoveThroughTheCardsAndTheAppReopensAtTheBookmark() {
        open()
        assertEquals("H", shownCard())
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.8f)
        pager.endFakeDrag()
        idle()
        assertEquals("O", shownCard())
        click(R.id.next_btn)
        assertEquals("Fe", shownCard())
        click(R.id.prev_btn)
        assertEquals("O", shownCard())

        main.pause().stop().destroy()
        open()
        assertEquals("O", shownCard())
    }

    @Test
    fun aCardMarkedLearnedDropsOutWhileLearnedCardsAreHidden() {
        UserSettingsHolder.userModel.isLearnVisible = false
        open()
        shownView().findViewById<View>(R.id.btn_learned).performClick()
        idle()
        assertTrue(shownView().findViewById<CheckBox>(R.id.btn_learned).isChecked)
        click(R.id.next_btn)
        assertEquals("O", shownCard())
        assertEquals(2, pager.adapter!!.itemCount)
    }

    @Test
    fun choosingAnotherCategoryFetchesItAndShowsItsCards() {
        // Only the first category's cards come with the start; the picker fetches another on its first tap.
        val activity = open()
        assertEquals("선택되었습니다", choosePlanets())
        assertEquals("Mercury", shownCard())
        assertEquals(listOf(102), UserSettingsHolder.userModel.selectedCategories)
        assertEquals(activity.getString(R.string.toast_start_category_first),
            activity.findViewById<TextView>(R.id.toast_bookmark).text.toString())
    }

    @Test
    fun theEndOfTheCategoryShowsTheCompleteDialogAndStudyAgainStartsOver() {
        open()
        click(R.id.next_btn)
        click(R.id.next_btn)
        assertEquals("Fe", shownCard())
        click(R.id.next_btn)
        val complete = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(main.get().supportFragmentManager.findFragmentByTag("CategoryCompleteDialog"))
        complete.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("H", shownCard())
    }

    @Test
    fun theRepeatEndDialogRepeatsTheSameSetOrMovesToTheNext() {
        val event = RepeatEvent()
        event.isRepeat = true
        event.repeatSize = 3
        event.round = 1
        event.baseTime = System.currentTimeMillis() + 60_000
        event.endTime = 0
        UserSettingsHolder.userModel.repeatEvent = event
        open()
        fun choose(row: Int) {
            val dialog = ShadowDialog.getLatestDialog()
            val rows = mutableListOf<TextView>()
            fun collect(v: View) {
                if (v is TextView && v.hasOnClickListeners()) rows.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
            }
            collect(dialog.window!!.decorView)
            rows[row].performClick()
            idle()
        }
        choose(0)
        assertTrue(UserSettingsHolder.userModel.repeatEvent!!.endTime > System.currentTimeMillis())
        assertEquals(0, UserSettingsHolder.userModel.repeatEvent!!.startIndex)

        UserSettingsHolder.userModel.repeatEvent!!.endTime = 0
        main.pause().stop().restart().resume()
        idle()
        choose(1)
        assertEquals(3, UserSettingsHolder.userModel.repeatEvent!!.startIndex)
    }

    /**
     * H's quiz (answer 1, Hydrogen) in quiz mode: each answer plays the animation chosen for it and shows its result and
     * the label of the answer given; a wrong one goes into the wrong notes, and "remove record" takes it out once confirmed.
     */
    @Test
    fun aQuizAnsweredRightAndWrongPlaysTheChosenAnimationAndShowsTheResult() {
        UserSettingsHolder.setCardMode(0)
        PrefHelper.putInt("CORRECT_ANIM", 1)
        PrefHelper.putInt("WRONG_ANIM", 0)
        LottieTask.EXECUTOR = Executor { it.run() }
        open()
        val anim = (main.get().supportFragmentManager.fragments[0] as CardFragment).binding.quizAnimView as LottieAnimationView
        val quizPager = shownView().findViewById<ViewPager2>(R.id.quiz_pager)
        fun page(p: Int) = (quizPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(p)!!.itemView
        fun answer(row: Int, raw: Int): List<String> {
            page(0).findViewById<QuizExampleView>(R.id.quiz_examples).getChildAt(row).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(LottieCompositionFactory.fromRawResSync(main.get(), raw).value.toString(), anim.composition.toString())
            assertEquals(View.VISIBLE, anim.visibility)
            idle()
            assertEquals(1, quizPager.currentItem)
            val result = DataBindingUtil.getBinding<QuizExplainViewBinding>(page(1))!!
            return listOf(result.textConfirm, result.correctField.getChildAt(0) as TextView).map { it.text.toString() }
        }
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        assertEquals(listOf("Correct", "Answer"), answer(0, R.raw.quiz_correct_02))
        assertFalse(repo.hasUserCustomByItem(UserCustom.TYPE_WRONG_NOTE, 1001))
        page(1).findViewById<View>(R.id.btn_retry).performClick()
        idle()
        assertEquals(listOf("Wrong", "Your answer"), answer(1, R.raw.quiz_wrong_01))
        assertTrue(repo.hasUserCustomByItem(UserCustom.TYPE_WRONG_NOTE, 1001))
        page(1).findViewById<View>(R.id.quiz_remove).performClick()
        idle()
        main.get().supportFragmentManager.fragments.filterIsInstance<NotiDialog>().single().requireView()
            .findViewById<View>(R.id.button_done).performClick()
        assertFalse(repo.hasUserCustomByItem(UserCustom.TYPE_WRONG_NOTE, 1001))
    }

    /** Moving on counts one study for today, shown as "+1" for TodayRecordDelay's time; the same card again counts nothing. */
    @Test
    fun pagingCountsTodaysStudyOncePerCard() {
        open()
        val today = PrefHelper.getInt("key_today", 0)
        val plus = (main.get().supportFragmentManager.fragments[0] as CardFragment).binding.todayPlus
        main.get().findViewById<View>(R.id.next_btn).performClick()
        assertEquals(View.VISIBLE, plus.visibility)
        idle()
        assertEquals(View.GONE, plus.visibility)
        assertEquals(today + 1, PrefHelper.getInt("key_today", 0))
        EventBus.getDefault().post("reload")
        idle()
        assertEquals("O", shownCard())
        assertEquals(today + 1, PrefHelper.getInt("key_today", 0))
    }

    private fun size() = shownView().findViewById<TextView>(R.id.main_field).textSize

    /** Opens the shown card's text-size dialog. */
    private fun openTextSize(): TxtSizeDialog {
        shownView().findViewById<View>(R.id.mode_font_size).performClick()
        idle()
        return main.get().supportFragmentManager.findFragmentByTag("TxtSizeDialog") as TxtSizeDialog
    }

    /** The card's text-size dialog saves and applies each zoom at once; cancel brings the previous one back. */
    @Test
    fun theCardsTextSizeDialogSavesEachZoomAndCancelRestoresThePreviousOne() {
        PrefHelper.putFloat("KEY_TEXT_ZOOM", 1f)
        open()
        val before = size()
        val dialog = openTextSize()
        dialog.binding.indSeekbar.setProgress(10)
        idle()
        assertEquals(1.6f, PrefHelper.getFloat("KEY_TEXT_ZOOM", 1f), 0.01f)
        assertEquals(before * 1.6f, size(), 1f)
        dialog.binding.bottomContainer.btnLeft.performClick()
        idle()
        assertEquals(1f, PrefHelper.getFloat("KEY_TEXT_ZOOM", 0f), 0.01f)
        assertEquals(before, size(), 1f)
    }

    /** A text size chosen on one card reaches the pages drawn before it once the dialog closes. */
    @Test
    fun aTextSizeChosenOnOneCardReachesThePagesDrawnBefore() {
        PrefHelper.putFloat("KEY_TEXT_ZOOM", 1f)
        open()
        val before = size()
        click(R.id.next_btn)
        val dialog = openTextSize()
        dialog.binding.indSeekbar.setProgress(10)
        dialog.binding.bottomContainer.btnRight.performClick()
        idle()
        click(R.id.prev_btn)
        assertEquals("H", shownCard())
        assertEquals(before * 1.6f, size(), 1f)
    }

    /**
     * The remote "card_paging" placement sets the pages between interstitials (2 here): the user's page that reaches it
     * calls for the ad, whose end (the ad stand-in never fills) starts the count again.
     */
    @Test
    fun userPagingUpToThePlacementLimitCallsTheInterstitialWhoseEndResetsTheCount() {
        val file = File.createTempFile("remote", ".json").apply { deleteOnExit() }
        file.writeText("""{"zenvono_open_ad": {"config": {"placements": {"card_paging": {"limit": 2}}}}}""")
        System.setProperty("firebase.remoteconfig.file", file.path)
        try {
            open()
        } finally {
            System.clearProperty("firebase.remoteconfig.file")
        }
        UserSettingsHolder.userModel.lastPagingCount = 0
        click(R.id.next_btn)
        assertEquals(1, UserSettingsHolder.userModel.lastPagingCount)
        click(R.id.next_btn)
        assertEquals(0, UserSettingsHolder.userModel.lastPagingCount)
    }

    /** With learned cards hidden and all of 101 learned, the empty state's list button opens the category's list. */
    @Test
    fun theAllLearnedEmptyStateOpensTheCategoryListFromItsListButton() {
        UserSettingsHolder.userModel.isLearnVisible = false
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        listOf(1001, 1002, 1003).forEach { repo.setLearnedItem(it, 101) }
        open()
        val empty = (main.get().supportFragmentManager.fragments[0] as CardFragment).binding.emptyField
        assertEquals(View.VISIBLE, empty.root.visibility)
        empty.listField.performClick()
        idle()
        assertEquals(101, main.get().supportFragmentManager.fragments.filterIsInstance<AllItemFragment>().single().categoryId)
    }

    /**
     * Switch order (chosen in the order list) pages from the current category's bookmarked card to the next selected
     * category's and back round; random order shuffles both categories' cards into pages that loop.
     */
    @Test
    fun switchOrderPagesBetweenTheCategoriesBookmarksAndRandomOrderLoops() {
        val activity = open()
        click(R.id.next_btn)
        fun start(order: Int, pick: (AlertDialog) -> Unit = {}) {
            shadowOf(activity).clickMenuItem(R.id.menu_category)
            idle()
            val picker = ShadowDialog.getLatestDialog() as AlertDialog
            pick(picker)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            shadowOf(dialog.listView).performItemClick(order)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        start(UserSettingsModel.STUDY_ORDER_SWITCH) { picker ->
            val boxes = mutableListOf<CheckBox>()
            fun collect(v: View) {
                if (v is CheckBox) boxes.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) }
            }
            collect(picker.window!!.decorView)
            val planets = generateSequence(boxes.first { it.text.toString() == "Planets" } as View) { it.parent as View }
                .first { it.parent is RecyclerView }
            planets.performClick()
            val end = System.currentTimeMillis() + 20_000
            while (DBUtils.countActiveItems(102) == 0 && System.currentTimeMillis() < end) {
                idle()
                Thread.sleep(10)
            }
            idle()
            planets.performClick()
        }
        assertEquals("O", shownCard())
        click(R.id.next_btn)
        assertEquals("Mercury", shownCard())
        assertEquals(102, UserSettingsHolder.userModel.crrCategory)
        click(R.id.next_btn)
        assertEquals("O", shownCard())
        click(R.id.prev_btn)
        assertEquals("Mercury", shownCard())

        start(UserSettingsModel.STUDY_ORDER_RANDOM)
        val first = shownCard()
        val seen = (1..6).map { click(R.id.next_btn); shownCard() }
        assertEquals(setOf("H", "O", "Fe", "Mercury", "Mars", "Jupiter"), seen.toSet())
        assertEquals(first, seen.last())
    }

    /**
     * With the auto-sound setting on, as in the popup, only a card of a category with speech (tts 1: Elements) speaks its
     * main field through the TextToSpeech engine; Planets (tts 0, fetched by the picker) says nothing.
     */
    @Test
    fun withAutoSoundOnOnlyTheCardsOfACategoryWithSpeechSpeakTheirMainField() {
        PrefHelper.setBoolean("IS_AUTO_TTS", true)
        open()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("H", tts.lastSpokenText)
        choosePlanets()
        assertEquals("Mercury", shownCard())
        assertEquals("H", tts.lastSpokenText)
    }

    /** An answered quiz (O's, answered wrong) marks its right choice, and its result page shows the card's O/X mark. */
    @Test
    fun anAnsweredQuizMarksItsRightChoiceAndItsResultShowsTheCardsOxMark() {
        UserSettingsHolder.setCardMode(0)
        open()
        click(R.id.next_btn)
        val quizPager = shownView().findViewById<ViewPager2>(R.id.quiz_pager)
        fun page(p: Int) = (quizPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(p)!!.itemView
        val choices = page(0).findViewById<QuizExampleView>(R.id.quiz_examples)
        choices.getChildAt(1).performClick()
        idle()
        assertEquals(listOf(true, false, false), (0 until choices.childCount).map { choices.getChildAt(it).isSelected })
        val ox = DataBindingUtil.getBinding<QuizExplainViewBinding>(page(1))!!.explainView.oxField
        assertEquals(R.drawable.ic_study_ox_o, shadowOf(ox.drawable).createdFromResId)
    }

    /** With "Answer quizzes by long click" on, a tap on a choice does nothing and a long click answers. */
    @Test
    fun withTheLongClickSettingATapOnAChoiceDoesNothingAndALongClickAnswers() {
        UserSettingsHolder.userModel.isQuizLongClick = true
        UserSettingsHolder.setCardMode(0)
        open()
        val quizPager = shownView().findViewById<ViewPager2>(R.id.quiz_pager)
        val choice = (quizPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<QuizExampleView>(R.id.quiz_examples).getChildAt(0)
        choice.performClick()
        idle()
        assertEquals(0, quizPager.currentItem)
        choice.performLongClick()
        idle()
        assertEquals(1, quizPager.currentItem)
    }

    /** "Answer the quiz to study this card." shows after a category choice in quiz mode, not in study mode. */
    @Test
    fun theQuizHintShowsAfterACategoryChoiceInQuizModeOnly() {
        val activity = open()
        fun choose(): String? {
            shadowOf(activity).clickMenuItem(R.id.menu_category)
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
        }
        val hint = activity.getString(R.string.quiz_study_alert)
        assertNotEquals(hint, choose())
        UserSettingsHolder.setCardMode(0)
        assertEquals(hint, choose())
    }

    /**
     * Choosing a selection whose cards are all learned while learned cards are hidden skips the order dialog: it is
     * applied at once, as chosen, and the congratulation state shows. A choice with nothing checked asks for the
     * order, as with learned cards shown, and keeps the selection.
     */
    @Test
    fun choosingAnAllLearnedSelectionWhileLearnedCardsAreHiddenAppliesItAtOnce() {
        UserSettingsHolder.userModel.isLearnVisible = false
        val activity = open()
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        listOf(1001, 1002, 1003).forEach { repo.setLearnedItem(it, 101) }
        shadowOf(activity).clickMenuItem(R.id.menu_category)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("CategorySelectDialog"))
        val empty = (activity.supportFragmentManager.fragments[0] as CardFragment).binding.emptyField
        assertEquals(View.VISIBLE, empty.root.visibility)
        assertEquals(activity.getString(R.string.congratulation), empty.labelEmpty.text.toString())
        assertEquals(listOf(101), UserSettingsHolder.userModel.selectedCategories)

        shadowOf(activity).clickMenuItem(R.id.menu_category)
        idle()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        generateSequence(boxes(picker.window!!.decorView).first { it.text.toString() == "Elements" } as View) { it.parent as View }
            .first { it.parent is RecyclerView }.performClick()
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("CategorySelectDialog"))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf(101), UserSettingsHolder.userModel.selectedCategories)
    }

    /** Category 101 has speech: a tap on a card's main field speaks it. */
    @Test
    fun aTapOnTheMainFieldOfACardWithSpeechSpeaksIt() {
        open()
        shownView().findViewById<View>(R.id.main_field_layout).performClick()
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("H", tts.lastSpokenText)
    }

    /** H's note shows on its card (its note button selected); edit opens NoteActivity, delete removes it once confirmed. */
    @Test
    fun aCardsNoteShowsAndItsButtonsEditAndDeleteIt() {
        val repo = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
        repo.saveComment(DBUtils.findItemById(1001)!!, """[{"type":0,"note":"The lightest gas"}]""")
        open()
        assertEquals("The lightest gas\n", shownView().findViewById<TextView>(R.id.note_view).text.toString())
        assertTrue(shownView().findViewById<View>(R.id.btn_note).isSelected)
        shownView().findViewById<View>(R.id.btn_modify).performClick()
        assertEquals(NoteActivity::class.java.name, started())
        shownView().findViewById<View>(R.id.btn_delete).performClick()
        idle()
        (main.get().supportFragmentManager.findFragmentByTag("NotiDialog") as DialogFragment).requireView()
            .findViewById<View>(R.id.button_done).performClick()
        idle()
        assertNull(repo.getUserCustomOf(DBUtils.findItemById(1001)!!))
        assertEquals(View.GONE, shownView().findViewById<View>(R.id.note_layout).visibility)
    }

    /** H's image field and sub field show in its explanation; a tap on the image opens it in PinchZoomActivity. */
    @Test
    fun anImageFieldShowsOnItsCardAndATapOpensItInPinchZoom() {
        open()
        assertEquals("Symbol H", shownView().findViewById<TextView>(R.id.sub_field1).text.toString())
        shownView().findViewById<View>(R.id.pos_image1).performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(PinchZoomActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getStringExtra(PinchZoomActivity.getExtraKey())!!.endsWith("/img/hydrogen.png"))
    }

    /** "Show video" shows on H (which has a video) and reveals its title and link; O has no video and no toggle. */
    @Test
    fun theVideoToggleShowsOnlyWithAVideoAndRevealsItsTitleAndLink() {
        UserSettingsHolder.setVideoVisible(false)
        open()
        shownView().findViewById<View>(R.id.btn_video_toggle).performClick()
        idle()
        val video = shownView().findViewById<View>(R.id.video_field1)
        assertEquals("Hydrogen in a minute", video.findViewById<TextView>(R.id.video_title).text.toString())
        assertTrue(video.findViewById<View>(R.id.video_title).isShown && video.findViewById<View>(R.id.video_btn_link).isShown)
        click(R.id.next_btn)
        assertEquals(View.GONE, shownView().findViewById<View>(R.id.btn_video_toggle).visibility)
    }

    /**
     * The dark theme chosen in FontActivity colours the shown card (its main field, top row and bottom row) at once and
     * the cards of the next start.
     */
    @Test
    fun theThemeChosenInFontActivityColoursTheCards() {
        open()
        val font = Robolectric.buildActivity(FontActivity::class.java).setup().get()
        (font.binding.root as ViewGroup).getChildAt(2).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        idle()
        fun check() {
            assertEquals(Color.parseColor("#FF121212"), (shownView().background as ColorDrawable).color)
            assertEquals(Color.parseColor("#FF1E1E1E"), (shownView().findViewById<View>(R.id.main_card).background as GradientDrawable).color!!.defaultColor)
            listOf(R.id.main_field, R.id.category_field, R.id.btn_learned).forEach {
                assertEquals(Color.parseColor("#FFEEEEEE"), shownView().findViewById<TextView>(it).currentTextColor)
            }
        }
        check()
        main.pause().stop().destroy()
        open()
        check()
    }

    /** The card's report button sends the reasons chosen in its list to the content server's reports. */
    @Test
    fun theReportButtonSendsTheChosenReasonToTheContentServer() {
        open()
        shownView().findViewById<View>(R.id.btn_report).performClick()
        idle()
        val dialog = (main.get().supportFragmentManager.findFragmentByTag("Report") as DialogFragment).dialog as AlertDialog
        boxes(dialog.window!!.decorView)[1].isChecked = true
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val end = System.currentTimeMillis() + 20_000
        while (server.reports.none { it["item_id"] == "1001" } && System.currentTimeMillis() < end) idle()
        assertEquals("101", server.reports.last()["category_id"])
    }

    /** The goal reminder shows a stored goal under the card; a long press on it opens the goals. */
    @Test
    fun theGoalReminderShowsUnderTheCardAndALongPressOpensTheGoals() {
        open()
        val goal = shownView().findViewById<View>(R.id.goal_reminder_layout)
        assertEquals(View.VISIBLE, goal.visibility)
        assertEquals("Proverb", goal.findViewById<TextView>(R.id.goal_reminder_name).text.toString())
        goal.performLongClick()
        idle()
        assertEquals(GoalReminderActivity::class.java.name, started())
    }

    /**
     * The remote icon config that BaseActivity stores shows the icon on the card, also with a day offset of 0 (which
     * is what the stored offset reads before any is stored), and a tap opens its link.
     */
    @Test
    fun theStoredRemoteIconShowsOnTheCardAndOpensItsLink() {
        PrefHelper.putString("key_icon_config", """{"is_show_icon":true,"txt_want_day":0}""")
        open()
        assertEquals(View.VISIBLE, shownView().findViewById<View>(R.id.remote_icon).visibility)
        main.pause().stop().destroy()
        PrefHelper.putString("key_icon_config", """{"is_show_icon":true,"txt_want_day":1,"icon_url":"https://example.com/promo"}""")
        open()
        val icon = shownView().findViewById<View>(R.id.remote_icon)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        assertEquals("https://example.com/promo", shadowOf(main.get()).nextStartedActivity.dataString)
    }

    /** A card studied from a user list (the favourites) shows the list's icon and name. */
    @Test
    fun aCardOfAUserListShowsTheListsIconAndName() {
        KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java).toggleFavorite(1002, 101)
        UserSettingsHolder.clearSelection()
        UserSettingsHolder.setCurrentType(UserCustom.TYPE_FAVORITE)
        open()
        assertEquals("O", shownCard())
        assertTrue(shownView().findViewById<View>(R.id.type_icon).isShown)
        assertEquals(main.get().getString(R.string.favorite), shownView().findViewById<TextView>(R.id.type_text).text.toString())
    }
}
