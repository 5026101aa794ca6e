/*
 * Runs the study repository against content downloaded from the data file that the
 * ContentServerTest base class provides. This class subscribes to the event bus and collects
 * load-complete events to learn when a download ends. download() waits for one by idling the main
 * looper. tearDown deletes the content database and copies the sample file back, so a test that
 * edits the data file does not affect the next one.
 */
package unnamed

import android.os.Looper
import com.zenvono.ContentServerTest
import com.zenvono.datas.RelationModel
import com.zenvono.datas.UserCustom
import com.zenvono.model.db.DBUtils
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class StudyRepositoryTest : ContentServerTest() {

    /**
     * Every load-complete event received since download() last cleared the list.
     */
    private val events = ArrayList<LoadCompleteEvent>()

    @Subscribe
    fun onLoadComplete(event: LoadCompleteEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        // Registering before each test lets the first download's completion event reach
        // onLoadComplete; tearDown unregisters this instance again.
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        Realm.deleteRealm(DBUtils.getConfig())
        // Needed because newerVersionReplacesRows and failedDownloadReportsFailure rewrite the
        // data file.
        Files.copy(Paths.get("stubs/server/sample-content.json"), data, StandardCopyOption.REPLACE_EXISTING)
    }

    /**
     * Resolved from Koin on every access rather than kept in a field.
     */
    private val repo: StudyRepository get() = KoinJavaComponent.get(StudyRepository::class.java)

    // Waits for the download the app starts, or runs a later one as the app does, until the event that ends it.
    private fun download(): LoadCompleteEvent {
        // An event already present means an earlier download has ended, so a new one is started.
        // An empty list means the download the app began is still pending.
        if (events.isNotEmpty()) startContentDownload(repo)
        // Clearing before the wait keeps a stale event from ending it early.
        events.clear()
        val end = System.currentTimeMillis() + 20_000
        // Sample events do not end the wait. After 20 seconds the loop stops, and last() returns
        // whatever event arrived, or throws if the list is empty.
        while (events.none { !it.getSample() } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return events.last()
    }

    @Test
    fun downloadsSampleContentIntoTheContentDatabase() {
        assertTrue(download().isSuccess())
        // A successful download is also expected to set the sample-complete flag.
        assertTrue(PrefHelper.getBoolean("key_sample_db_complete", false))
        assertEquals("Hydrogen", DBUtils.findItemById(1001)!!.main_field_medium)
        assertEquals("Planets", DBUtils.getCategoryName(102))
        assertEquals(3, DBUtils.countItemsInCategory(101))
        assertEquals("What is O?", DBUtils.findQuizById(1002)!!.problem)
        assertEquals(2, repo.getGoalReminders().size)
    }

    // Raises the version of the data file's rows holding marker, with one text changed.
    private fun update(marker: String, from: String, to: String) {
        Files.write(data, Files.readAllLines(data).map {
            // Only rows ending with "item_ver": 1} move to version 2. With an empty from string
            // the row text is left as it was, so only its version rises.
            if (marker in it) it.replace(from, to).replace("\"item_ver\": 1}", "\"item_ver\": 2}") else it
        })
    }

    @Test
    fun newerVersionReplacesRows() {
        download()
        update("\"id\": 1001,", "\"Hydrogen\"", "\"Hydrogen gas\"")
        // Raises the version of every row containing appid without changing any text.
        update("\"appid\"", "", "")
        assertTrue(download().isSuccess())
        assertEquals("Hydrogen gas", DBUtils.findItemById(1001)!!.main_field_medium)
        assertEquals(3, DBUtils.countItemsInCategory(101))
        val realm = DBUtils.openRealm()
        // The re-import is expected to leave exactly one relation row.
        assertEquals(1, realm.where(RelationModel::class.java).findAll().size)
        realm.close()
    }

    @Test
    fun failedDownloadReportsFailure() {
        // A lone brace is not valid JSON, so the download must end in a failed event with the
        // sample flag still unset.
        Files.writeString(data, "{")
        assertFalse(download().isSuccess())
        assertFalse(PrefHelper.getBoolean("key_sample_db_complete", false))
    }

    @Test
    fun userListsAndCounts() {
        download()
        repo.setLearnedItem(1001, 101)
        repo.setLearnedItem(1003, 101)
        repo.toggleFavorite(1001, 101)
        repo.toggleDontKnow(1002, 101)
        // The second toggle removes the don't-know mark again, which gives the count of 0 below.
        repo.toggleDontKnow(1002, 101)
        assertTrue(repo.hasUserCustom(1001))
        assertEquals(setOf(1001, 1003), repo.getSelectedIds())
        assertEquals(2, repo.getLearnedCount(DBUtils.TYPE_NONE))
        assertEquals(0, repo.getLearnedCount(102))
        assertEquals(0, repo.getTypeDontKnownCount(DBUtils.TYPE_NONE))
        assertEquals(1, repo.getStudyCount(UserCustom.TYPE_FAVORITE, UserCustom.TYPE_LEARNED))
        assertEquals(2, repo.getCustomsByCategory(UserCustom.TYPE_LEARNED, 1).size)
        assertEquals(0, repo.getCustomsByCategory(UserCustom.TYPE_LEARNED, 2).size)
        assertFalse(repo.isLearnedCategory(101))
        // Calling setLearnedItem again on 1001 is expected to leave it with no user custom at all,
        // even though it was also favorited.
        repo.setLearnedItem(1001, 101)
        assertFalse(repo.hasUserCustom(1001))
    }

    @Test
    fun ddaysGoalsAndStudyDates() {
        repo.addNoteWithDate("exam", Date(3_000))
        repo.addNoteWithDate("trip", Date(1_000))
        repo.addNoteWithDate("party", Date(2_000))
        // ORDER_LASTEST lists the newest date first, while -1 lists the oldest first.
        assertEquals(listOf("exam", "party", "trip"), repo.getUserCustoms(UserCustom.ORDER_LASTEST).map { it.content })
        assertEquals(listOf("trip", "party", "exam"), repo.getUserCustoms(-1).map { it.content })
        // the edit screen numbers its list from the top down
        val edited = repo.getUserCustoms(UserCustom.ORDER_CONTENT)
        // The item at position i gets timestamp size-1-i, so with three notes the top one gets 2
        // and the last 0. The custom order then matches the content order.
        edited.forEachIndexed { i, it -> repo.updateTimestamp(edited.size - 1 - i, it.index) }
        assertEquals(listOf("exam", "party", "trip"), repo.getUserCustoms(UserCustom.ORDER_CUSTOM).map { it.content })
        assertEquals(3, repo.getStudyLevel())

        repo.addNote("read daily")
        assertEquals(listOf("read daily"), repo.getCustomsByType(UserCustom.ORDER_CUSTOM).map { it.content })
        // A plain note is expected not to count toward getNoteCount for TYPE_NONE.
        assertEquals(0, repo.getNoteCount(DBUtils.TYPE_NONE))

        // 86_400_000 ms is one day after the epoch, and a date on another day counts as 0.
        repo.saveStudyDate(Date(86_400_000), 4)
        assertEquals(4, repo.getDateCount(Date(86_400_000)))
        assertEquals(0, repo.getDateCount(Date(0)))
    }
}
