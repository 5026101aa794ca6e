/*
 * Tests the settings dialogs on their own, without the sample content. Each test initialises
 * AppGlobals with Robolectric's application and hosts the dialogs in a bare FragmentActivity.
 * show() commits the dialog, executes the pending transaction and idles the main looper, so
 * requireView() returns a laid-out view. Callbacks append to local lists, so one assert checks
 * both the order and the values of answers from several dialogs. Stored choices are read back
 * through PrefHelper and UserSettingsHolder.
 */
package com.zenvono.dialogs

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.zenvono.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppGlobals
import unnamed.PrefHelper
import unnamed.UserSettingsHolder

@RunWith(RobolectricTestRunner::class)
class SettingDialogsTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // AppGlobals is initialised before any dialog is built in the test.
        AppGlobals.init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    private fun show(dialog: DialogFragment): View {
        dialog.show(activity.supportFragmentManager, "dialog")
        // Executing the transaction at once makes the show synchronous, so the dialog's view
        // exists before the looper is idled.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog.requireView()
    }

    /**
     * A shorthand for clicking a child view by its id.
     */
    private fun View.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun twoButtonDialogReportsEachButtonToItsListener() {
        val results = mutableListOf<Boolean>()
        // With empty content text, the text view is hidden; with no button label given, the done
        // button reads "OK".
        val done = show(TwoButtonDialog("Reset", "") { results.add(it) })
        assertEquals("OK", done.findViewById<Button>(R.id.button_done).text.toString())
        assertEquals(View.GONE, done.findViewById<View>(R.id.text_content).visibility)
        done.click(R.id.button_done)
        // The second dialog is answered with cancel, so the listener gets false after the first
        // dialog's true.
        show(TwoButtonDialog("Reset", "All progress goes.", "Yes") { results.add(it) }).click(R.id.button_cancel)
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun notiDialogAsksByTypeAndAnswers() {
        val results = mutableListOf<Boolean>()
        // Type -4 shows the logout string resource, while 3 shows a delete question carrying the
        // count 3.
        val logout = show(NotiDialog(-4) { results.add(it) })
        assertEquals(activity.getString(R.string.noti_logout), logout.findViewById<TextView>(R.id.text_content).text.toString())
        logout.click(R.id.button_done)
        val delete = show(NotiDialog(3) { results.add(it) })
        assertEquals("Delete 3 items?", delete.findViewById<TextView>(R.id.text_content).text.toString())
        delete.click(R.id.button_cancel)
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun ttsDialogStoresTheChosenVoice() {
        val view = show(TTSDialog())
        // Tapping the web row stores IS_SYSTEM_TTS as false and checks the web box; tapping the
        // system row reverses both.
        view.click(R.id.web_layout)
        assertFalse(PrefHelper.getBoolean("IS_SYSTEM_TTS"))
        assertTrue(view.findViewById<CheckBox>(R.id.web_check).isChecked)
        view.click(R.id.sys_layout)
        assertTrue(PrefHelper.getBoolean("IS_SYSTEM_TTS"))
        assertFalse(view.findViewById<CheckBox>(R.id.web_check).isChecked)
    }

    @Test
    fun screenOffDialogPassesTheTappedRowsTitleAndKey() {
        var chosen: Pair<String, Int>? = null
        val view = show(ScreenOffDialog { title, key -> chosen = title to key })
        val list = view.findViewById<RecyclerView>(R.id.list)
        // The row at adapter position 6 is reported with key 7 and its title.
        list.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        // The chosen row reaches the callback only once done is pressed, which is when the pair is
        // asserted.
        view.click(R.id.button_done)
        assertEquals("10 minutes after each use" to 7, chosen)
    }

    @Test
    fun alarmDialogStoresTheHoursAndShowsThemOnlyWhenOn() {
        val summaries = mutableListOf<String>()
        var view = show(AlarmDialog { summaries.add(it) })
        // The widgets are set directly, so the dialog reads their values when done is pressed.
        view.findViewById<CheckBox>(R.id.alarm_check).isChecked = true
        view.findViewById<NumberPicker>(R.id.start_hour).value = 7
        view.findViewById<NumberPicker>(R.id.end_hour).value = 9
        view.click(R.id.button_done)
        view = show(AlarmDialog { summaries.add(it) })
        // The second dialog shows the stored end hour of 9.
        assertEquals(9, view.findViewById<NumberPicker>(R.id.end_hour).value)
        view.findViewById<CheckBox>(R.id.alarm_check).isChecked = false
        view.click(R.id.button_done)
        // Turning the alarm off reports an empty summary, yet the stored hours string keeps the
        // earlier range.
        assertEquals(listOf("07:00~09:00", ""), summaries)
        assertEquals("07:00~09:00", UserSettingsHolder.getAlarmValueString())
    }

    @Test
    fun unlockWordDialogStoresTheChosenOrTypedText() {
        val chosen = mutableListOf<String>()
        var view = show(DialogUnlockWord { chosen.add(it) })
        // Tapping the row at position 1 chooses its preset text.
        view.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        view.click(R.id.button_done)
        view = show(DialogUnlockWord { chosen.add(it) })
        view.findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Typed text takes precedence over the tapped row, and its outer spaces are trimmed before
        // it is reported and stored.
        view.findViewById<TextView>(R.id.edit_field).text = " Go on "
        view.click(R.id.button_done)
        assertEquals(listOf("One more card today", "Go on"), chosen)
        // Both preference keys hold the trimmed typed text.
        assertEquals("Go on", PrefHelper.getString("key_unlock_ment"))
        assertEquals("Go on", PrefHelper.getString("key_my_unlock_ment"))
    }
}
