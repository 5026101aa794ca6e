/*
 * Checks the user settings holder in three ways. Its in-memory model is saved as JSON under
 * USER_INFO and read back with Gson. The goal-reminder and alarm flags come from stored
 * preferences. The search history is capped at thirty entries, newest first.
 */
package unnamed

import com.google.gson.Gson
import com.zenvono.datas.UserCustom
import com.zenvono.datas.UserSettingsModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UserSettingsHolderTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = AppGlobals.init(app)

    @Test
    fun savedSettingsReadBackAsTheSameModel() {
        // userModel is shared state; the test edits it in place and then saves it.
        val model = UserSettingsHolder.userModel
        model.crrCategory = 12
        model.isLearnVisible = false
        model.selectedCategories.add(12)
        model.setLastOrder(UserCustom.TYPE_D_DAY, UserCustom.ORDER_CONTENT)
        model.categoryOrderStateMap[12] = 2
        model.repeatEvent = RepeatEvent().apply { isRepeat = true; startIndex = 5 }

        UserSettingsHolder.saveUserModel()
        // Decoding with a fresh Gson checks the stored string itself rather than the holder's
        // in-memory model.
        val restored = Gson().fromJson(PrefHelper.getString("USER_INFO"), UserSettingsModel::class.java)

        assertEquals(12, restored.crrCategory)
        assertFalse(restored.isLearnVisible())
        assertEquals(listOf(12), restored.selectedCategories)
        assertEquals(UserCustom.ORDER_CONTENT, restored.getLastOrder(UserCustom.TYPE_D_DAY))
        // This assert reads through the holder, and the next one reads the decoded copy.
        assertEquals(2, UserSettingsHolder.getCategoryOrderState(12))
        assertEquals(2, restored.categoryOrderStateMap[12])
        assertTrue(restored.repeatEvent.isRepeat)
        assertEquals(5, restored.repeatEvent.startIndex)
    }

    @Test
    fun goalReminderAndAlarmFlagsReadTheStoredValue() {
        // After loading the defaults from resources, the test expects the goal reminder on, the
        // top option off and an empty alarm value.
        UserSettingsHolder.initPreferences(app.resources)
        assertTrue(UserSettingsHolder.isGoalReminder)
        assertFalse(UserSettingsHolder.isGoalReminderTop)
        assertEquals("", UserSettingsHolder.getAlarmValue())

        PrefHelper.putBoolean("key_goal_reminder", false)
        PrefHelper.putBoolean("goal_reminder_popup", false)
        // With the alarm-off flag set, the alarm value is expected to become the time range
        // checked below.
        UserSettingsHolder.setOffForAlarm(true)
        assertFalse(UserSettingsHolder.instance.isGoalReminder)
        assertFalse(UserSettingsHolder.isGoalReminderPopup)
        assertEquals("07:00~08:00", UserSettingsHolder.getAlarmValue())
    }

    @Test
    fun searchHistoryKeepsTheNewestThirty() {
        UserSettingsHolder.clearSearchHistory()
        // Thirty-one adds overflow the cap by one, so k1 is dropped, k31 comes first and k2 last.
        for (i in 1..31) UserSettingsHolder.addSearchHistory("k$i")
        val history = UserSettingsHolder.getSearchHistory()
        assertEquals(30, history.size)
        assertEquals("k31", history[0])
        assertEquals("k2", history[29])
        // A repeated search moves to the front and drops no other entry.
        UserSettingsHolder.addSearchHistory("k5")
        with(UserSettingsHolder.getSearchHistory()) {
            assertEquals(30, size)
            assertEquals("k5", this[0])
            assertEquals("k2", this[29])
        }
    }
}
