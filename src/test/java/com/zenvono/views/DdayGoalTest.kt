/*
 * Robolectric tests that drive the D-day screen and the goal reminder screen through their views,
 * then check the shown rows, the repository contents and the stored settings. Each test seeds
 * notes through the repository, builds the activity, and calls idle() after each click so that
 * posted work, dialogs and fragment transactions are done before anything is looked up. Pages are
 * found by fragment tag or container id. A forced layout makes a list's rows exist. Settings in
 * UserSettingsHolder and PrefHelper are both set up and asserted on.
 */
package com.zenvono.views

import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.zenvono.ContentServerTest
import com.zenvono.R
import com.zenvono.adapters.EditableCustomAdapter
import com.zenvono.datas.UserCustom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import unnamed.PrefHelper
import unnamed.StudyRepository
import unnamed.UserSettingsHolder
import java.text.SimpleDateFormat

@RunWith(RobolectricTestRunner::class)
class DdayGoalTest : ContentServerTest() {
    /**
     * Resolved from Koin on every access rather than held in a field.
     */
    private val repo get() = KoinJavaComponent.get<StudyRepository>(StudyRepository::class.java)
    /**
     * Parses seeded dates and formats stored ones with the same pattern, so a stored 2031-01-02
     * reads back as "2031.01.02".
     */
    private val day = SimpleDateFormat("yyyy.MM.dd")

    /**
     * Runs the tasks now queued on the main looper, such as click handlers, fragment commits and
     * dialog shows.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The click is followed by idle() so the caller can find the dialog, page or snackbar that the
     * click produced.
     */
    private fun View.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * The !! makes the test fail at once if the page fragment has not been created yet.
     */
    private fun FragmentActivity.page(tag: String): View = supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    /**
     * Fails with a null or cast error if no DialogFragment has that tag.
     */
    private fun FragmentActivity.dialog(tag: String): View = (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    /**
     * Measuring and laying out at an exact 1000x2000 makes the RecyclerView bind its rows; only
     * the rows that fit that height are returned, so the result can be shorter than the adapter.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Titles come back in on-screen order, top to bottom.
     */
    private fun titles(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.item_title).text.toString() }

    /**
     * The default date 2030.05.20 is why the edit test expects the picker at 2030, 4, 20:
     * DatePicker months count from zero.
     */
    private fun dday(content: String, date: String = "2030.05.20") = repo.addNoteWithDate(content, day.parse(date)!!)

    /**
     * Reads the Material snackbar text from the root view, so a snackbar shown over a dialog is
     * found too.
     */
    private fun snackbar(view: View) = view.rootView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()

    /**
     * The custom order is set before the activity starts, so the list opens in stored order; page
     * 1 holds the list.
     */
    private fun ddays(vararg contents: String): DdayActivity {
        UserSettingsHolder.userModel.setLastOrder(UserCustom.TYPE_D_DAY, UserCustom.ORDER_CUSTOM)
        contents.forEach { dday(it) }
        return Robolectric.buildActivity(DdayActivity::class.java).setup().get().also { it.selectPage(1); idle() }
    }

    /**
     * Reads the notification posted with id 1000, the one the D-day tests check.
     */
    private fun shownNotification(): Notification =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).getNotification(1000)

    @Test
    fun ddayAddRefusesAnEmptyNameThenListsIt() {
        // Clicking done with an empty name shows a snackbar and keeps the dialog open, so the same
        // dialog takes the name afterwards.
        val activity = ddays("Alpha")
        val content = activity.page("f1")
        content.click(R.id.btn_add_dday)
        val dialog = activity.dialog("DDayDialog")
        dialog.click(R.id.button_done)
        assertEquals(activity.getString(R.string.input_dday_name), snackbar(dialog))
        dialog.findViewById<EditText>(R.id.content_edit).setText("Exam")
        dialog.click(R.id.button_done)
        // "Exam" was added last yet is listed first: in custom order the newest D-day comes first.
        assertEquals(listOf("Exam", "Alpha"), titles(content.findViewById(R.id.dday_list)))
    }

    @Test
    fun ddayEditStartsThePickerOnItsDateAndSavesTheNewOne() {
        val activity = ddays("Exam")
        // Tapping a row opens the edit dialog filled with that D-day.
        rows(activity.page("f1").findViewById(R.id.dday_list))[0].performClick()
        idle()
        val dialog = activity.dialog("NotiDialog")
        assertEquals("Exam", dialog.findViewById<EditText>(R.id.content_edit).text.toString())
        dialog.click(R.id.content_date)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertEquals(listOf(2030, 4, 20), picker.datePicker.run { listOf(year, month, dayOfMonth) })
        // Month 0 is January, so this picks 2031.01.02.
        picker.updateDate(2031, 0, 2)
        // The positive button passes the date on to the dialog; updateDate alone only moves the
        // picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        dialog.findViewById<EditText>(R.id.content_edit).setText("Final")
        dialog.click(R.id.button_done)
        // One entry remains, so the edit replaced the D-day instead of adding one.
        assertEquals(listOf("Final 2031.01.02"), repo.getUserCustoms().map { it.content + " " + day.format(it.date) })
    }

    @Test
    fun ddaySortsByDateContentAndCustomOrder() {
        // Dates: Beta 2030.01.01, Gamma 2030.05.20 by default, Alpha 2031.01.01.
        dday("Beta", "2030.01.01"); dday("Alpha", "2031.01.01")
        val activity = ddays("Gamma")
        val content = activity.page("f1")
        fun sort(item: Int): List<String> {
            content.click(R.id.btn_sort)
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // The popup's listener is called directly with the menu item, as a tap on that item
            // would call it.
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(item))
            idle()
            return titles(content.findViewById(R.id.dday_list))
        }
        // Oldest date first: Beta, Gamma, Alpha; date_last gives the reverse.
        assertEquals(listOf("Beta", "Gamma", "Alpha"), sort(R.id.date_past))
        assertEquals(listOf("Alpha", "Gamma", "Beta"), sort(R.id.date_last))
        assertEquals(listOf("Alpha", "Beta", "Gamma"), sort(R.id.content))
        // The chosen sort is kept in the user settings.
        assertEquals(UserCustom.ORDER_CONTENT, UserSettingsHolder.userModel.getLastOrder(UserCustom.TYPE_D_DAY))
        // Back in custom order, newest first: Gamma, then Alpha, then Beta.
        assertEquals(listOf("Gamma", "Alpha", "Beta"), sort(R.id.custom))
    }

    @Test
    fun ddayDragReorderIsSaved() {
        val activity = ddays("A", "B", "C")
        activity.page("f1").click(R.id.btn_edit)
        // The edit page goes into edit_container by id, not into the pager.
        val edit = activity.supportFragmentManager.findFragmentById(R.id.edit_container)!!.requireView()
        val adapter = edit.findViewById<RecyclerView>(R.id.dday_list).adapter as EditableCustomAdapter<*>
        // Shown order is C, B, A; moving row 0 to 2 gives B, A, C, and the drop hands that order
        // to the adapter.
        adapter.onItemMove(0, 2)
        adapter.onItemDropped()
        edit.click(R.id.btn_save)
        assertEquals(listOf("B", "A", "C"), repo.getUserCustoms().map { it.content })
        assertEquals(listOf("B", "A", "C"), titles(activity.page("f1").findViewById(R.id.dday_list)))
    }

    /** Leaving the app and coming back on the edit page leaves one drag helper on the list. */
    @Test
    fun ddayEditKeepsOneDragHelperWhenTheAppComesBack() {
        UserSettingsHolder.userModel.setLastOrder(UserCustom.TYPE_D_DAY, UserCustom.ORDER_CUSTOM)
        dday("A"); dday("B")
        val screen = Robolectric.buildActivity(DdayActivity::class.java).setup()
        screen.get().selectPage(1); idle()
        screen.get().page("f1").click(R.id.btn_edit)
        fun list() = screen.get().supportFragmentManager.findFragmentById(R.id.edit_container)!!.requireView().findViewById<RecyclerView>(R.id.dday_list)
        // An ItemTouchHelper adds itself as an item decoration, so this count shows how many drag
        // helpers are on the list.
        val decorations = list().itemDecorationCount
        // Walks the activity through leaving and coming back without destroying it.
        screen.pause().stop().restart().resume()
        idle()
        assertEquals(decorations, list().itemDecorationCount)
    }

    @Test
    fun ddayDeleteAsksFirst() {
        val activity = ddays("A", "B")
        activity.page("f1").click(R.id.btn_edit)
        val edit = activity.supportFragmentManager.findFragmentById(R.id.edit_container)!!.requireView()
        // After btn_check the save button reads "delete", and saving asks in a dialog before
        // anything is removed.
        edit.click(R.id.btn_check)
        assertEquals(activity.getString(R.string.delete), edit.findViewById<TextView>(R.id.btn_save).text)
        edit.click(R.id.btn_save)
        activity.dialog("NotiDialog").click(R.id.button_done)
        assertEquals(0, repo.getStudyLevel())
        assertNull(activity.supportFragmentManager.findFragmentById(R.id.edit_container))
        // With no D-days left, the edit page is removed and its button is hidden.
        assertEquals(View.GONE, activity.page("f1").findViewById<View>(R.id.btn_edit).visibility)
    }

    @Test
    fun ddayWhereItShowsIsKeptAndNeedsADdayFirst() {
        val activity = Robolectric.buildActivity(DdayActivity::class.java).setup().get()
        idle()
        // With no D-day stored, tapping the toolbar area asks first; done moves the pager to page
        // 1 and stores the top setting.
        activity.page("f0").click(R.id.layout_toolbar)
        activity.dialog("NotiDialog").click(R.id.button_done)
        assertEquals(1, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertTrue(UserSettingsHolder.isDdayTop())

        // A second activity is built here, with one D-day in custom order, then it is moved to the
        // settings page.
        val area = ddays("Exam").also { it.selectPage(0); idle() }.page("f0")
        area.click(R.id.layout_popup)
        assertTrue(UserSettingsHolder.isDdayPopup())
        area.click(R.id.layout_noti)
        // Turning the notification on posts one titled with the D-day's content.
        assertEquals("Exam", shownNotification().extras.getString(Notification.EXTRA_TITLE))
        area.click(R.id.layout_noti)
        assertFalse(UserSettingsHolder.isDdayNoti())
        // Turning it off leaves notification 1000 in place with a 1 ms timeout instead of
        // cancelling it.
        assertEquals(1L, shownNotification().timeoutAfter)
    }

    @Test
    fun ddayTurnsBackOn() {
        // With the D-day setting off, the settings page shows the set_off layer.
        PrefHelper.putBoolean("key_d_day", false)
        val activity = ddays("Exam").also { it.selectPage(0); idle() }
        val area = activity.page("f0")
        assertEquals(View.VISIBLE, area.findViewById<View>(R.id.set_off).visibility)
        area.click(R.id.btn_onoff)
        assertTrue(UserSettingsHolder.isDday())
        assertEquals(View.GONE, area.findViewById<View>(R.id.set_off).visibility)
        // Turning it back on hides the layer, makes the rows clickable again and posts the
        // notification.
        assertTrue(area.findViewById<View>(R.id.layout_toolbar).isClickable)
        assertEquals("Exam", shownNotification().extras.getString(Notification.EXTRA_TITLE))
    }

    /** The goal screen; TAB_TYPE 1, as the card screen sends it, opens the own goals at once. */
    private fun goalScreen(vararg contents: String, tab: Int = 0): GoalReminderActivity {
        // Goals are added without a date, in argument order.
        contents.forEach { repo.addNote(it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), GoalReminderActivity::class.java).putExtra("TAB_TYPE", tab)
        return Robolectric.buildActivity(GoalReminderActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * Goal pages live in the child fragment manager of the "GoalReminderFragment" dialog, not in
     * the activity's.
     */
    private fun GoalReminderActivity.goalPage(tag: String = "f0") =
        (supportFragmentManager.findFragmentByTag("GoalReminderFragment") as DialogFragment).childFragmentManager.findFragmentByTag(tag)!!.requireView()

    /**
     * The settings area of the goal screen, found by container id.
     */
    private fun GoalReminderActivity.area() = supportFragmentManager.findFragmentById(R.id.display_area)!!.requireView()

    private fun goalTexts(view: View) = rows(view.findViewById(R.id.goal_list)).map { it.findViewById<TextView>(R.id.item_content).text.toString() }

    @Test
    fun goalAddRefusesAnEmptyGoal() {
        val activity = goalScreen(tab = 1)
        val goals = activity.goalPage()
        goals.click(R.id.btn_add_goal)
        goals.click(R.id.btn_save)
        // Saving an empty goal shows a snackbar on the page and adds nothing.
        assertEquals(activity.getString(R.string.goal_no_input_toast), snackbar(goals))
        goals.findViewById<EditText>(R.id.edit_field).setText("Read daily")
        goals.click(R.id.btn_save)
        assertEquals(listOf("Read daily"), goalTexts(goals))
        goals.click(R.id.btn_close)
        // After closing, the goal button's text is formatted with the goal count, here 1.
        assertEquals(activity.getString(R.string.my_goal, 1), activity.findViewById<TextView>(R.id.btn_my_goal).text)
    }

    @Test
    fun goalEdit() {
        val goals = goalScreen("Read daily", tab = 1).goalPage()
        rows(goals.findViewById(R.id.goal_list))[0].performClick()
        idle()
        goals.findViewById<EditText>(R.id.edit_field).setText("Read more")
        goals.click(R.id.btn_save)
        // The edit replaced the one goal instead of adding a second.
        assertEquals(listOf("Read more"), repo.getCustomsByType().map { it.content })
        // An edit cancelled leaves the next added goal a new one.
        rows(goals.findViewById(R.id.goal_list))[0].performClick()
        idle()
        goals.click(R.id.btn_cancel)
        goals.click(R.id.btn_add_goal)
        goals.findViewById<EditText>(R.id.edit_field).setText("Sleep early")
        goals.click(R.id.btn_save)
        // Compared as a set because only membership is checked here, not order.
        assertEquals(setOf("Read more", "Sleep early"), repo.getCustomsByType().map { it.content }.toSet())
    }

    @Test
    fun goalReorderIsSaved() {
        val goals = goalScreen("A", "B", "C", tab = 1).goalPage()
        goals.click(R.id.btn_edit)
        val adapter = goals.findViewById<RecyclerView>(R.id.goal_list).adapter as EditableCustomAdapter<*>
        // Goals are shown in insertion order, A, B, C, so moving row 2 to 0 gives C, A, B.
        adapter.onItemMove(2, 0)
        adapter.onItemDropped()
        goals.click(R.id.btn_save)
        assertEquals(listOf("C", "A", "B"), repo.getCustomsByType().map { it.content })
        assertEquals(listOf("C", "A", "B"), goalTexts(goals))
    }

    @Test
    fun goalDeleteAsksFirst() {
        val activity = goalScreen("A", "B", tab = 1)
        val goals = activity.goalPage()
        goals.click(R.id.btn_edit)
        // In edit mode a row tap marks that goal, here B, for deletion.
        rows(goals.findViewById(R.id.goal_list))[1].performClick()
        idle()
        goals.click(R.id.btn_save)
        activity.dialog("NotiDialog").click(R.id.button_cancel)
        // Cancelling the confirm dialog keeps both goals.
        assertEquals(2, repo.getTotalCustomCount())
        goals.click(R.id.btn_edit)
        rows(goals.findViewById(R.id.goal_list))[1].performClick()
        idle()
        goals.click(R.id.btn_save)
        activity.dialog("NotiDialog").click(R.id.button_done)
        // Confirming removes B and the list shows only A.
        assertEquals(listOf("A"), goalTexts(goals))
    }

    @Test
    fun famousSayingsListTheContentsSayings() {
        // Goal reminders may reach the repository after the test starts, so this waits up to 20 s,
        // draining the main looper every 10 ms.
        val end = System.currentTimeMillis() + 20_000
        while (repo.getGoalReminders().isEmpty() && System.currentTimeMillis() < end) {
            idle(); Thread.sleep(10)
        }
        val activity = goalScreen()
        activity.findViewById<View>(R.id.btn_famous_saying).performClick()
        idle()
        val sayings = activity.goalPage("f1")
        val shown = rows(sayings.findViewById(R.id.famous_list)).map { it.findViewById<TextView>(R.id.item_content).text.toString() }
        // Only the first shown.size sayings are compared, because rows() returns just the rows
        // that fit.
        assertEquals(repo.getGoalReminders().map { it.content }.take(shown.size), shown)
        assertTrue(shown.isNotEmpty())
        sayings.click(R.id.btn_close)
        // Closing the sayings page dismisses the whole goals dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag("GoalReminderFragment"))
    }

    /** The goals dialog and its pages come back when the screen is recreated, as on a rotation. */
    @Test
    fun goalsComeBackWhenTheScreenIsRecreated() {
        repo.addNote("Read daily")
        val intent = Intent(RuntimeEnvironment.getApplication(), GoalReminderActivity::class.java).putExtra("TAB_TYPE", 1)
        val screen = Robolectric.buildActivity(GoalReminderActivity::class.java, intent).setup()
        idle()
        fun pager() = (screen.get().supportFragmentManager.findFragmentByTag("GoalReminderFragment") as DialogFragment)
            .requireView().findViewById<ViewPager2>(R.id.pager)
        // Page 1 is selected without animation so it holds at once.
        pager().setCurrentItem(1, false)
        idle()
        screen.recreate()
        idle()
        // The pager's page survives recreation.
        assertEquals(1, pager().currentItem)
        pager().setCurrentItem(0, false)
        idle()
        val goals = screen.get().goalPage()
        // The recreated goals page still lists the stored goal.
        assertEquals(listOf("Read daily"), goalTexts(goals))
        goals.click(R.id.btn_close)
        assertNull(screen.get().supportFragmentManager.findFragmentByTag("GoalReminderFragment"))
    }

    @Test
    fun goalsWhereShownIsKept() {
        // The bottom setting is on at first and this click turns it off.
        goalScreen().area().click(R.id.layout_bottom)
        assertFalse(UserSettingsHolder.isGoalReminderBottom())
        // A fresh screen reads the stored setting back into the checkbox.
        assertFalse(goalScreen().area().findViewById<CheckBox>(R.id.sub_bottom_checkbox).isChecked)
    }

    @Test
    fun goalsTurnBackOn() {
        // With the goal reminder off, the area starts behind the set_off layer.
        PrefHelper.putBoolean("key_goal_reminder", false)
        val area = goalScreen().area()
        assertEquals(View.VISIBLE, area.findViewById<View>(R.id.set_off).visibility)
        area.click(R.id.btn_onoff)
        assertTrue(UserSettingsHolder.isGoalReminder())
        assertEquals(View.GONE, area.findViewById<View>(R.id.set_off).visibility)
        // Turning it back on hides the layer and makes the bottom row clickable.
        assertTrue(area.findViewById<View>(R.id.layout_bottom).isClickable)
    }
}
