/*
 * Checks backup and restore of the user's lists through a Drive service backed by a local test
 * server. setUp points the drive URL property at that server. signIn feeds the sign-in result
 * through a system property before asking for the service. The restore test saves a favorite,
 * backs up, changes favorites, downloads the newest backup and expects the saved set back. A
 * different account finds no backup.
 */
package unnamed

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zenvono.datas.UserCustom
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.DriveServer

@RunWith(RobolectricTestRunner::class)
class DriveServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Port 0 lets the server take any free port, and setUp passes its actual URL on through the
     * property.
     */
    private val server = DriveServer.start(0)

    @Before
    fun setUp() {
        AppGlobals.init(app)
        System.setProperty("google.drive.url", server.url)
    }

    @After
    fun tearDown() {
        // Clears both properties so one test's server or account does not carry into the next
        // test.
        server.stop()
        System.clearProperty("google.drive.url")
        System.clearProperty("google.signin.account")
    }

    // Signs the device's account in through the sign-in screen's result (or out), then asks for the Drive service.
    private fun signIn(account: String?): DriveService? {
        if (account == null) {
            GoogleSignInClient().signOut()
        } else {
            System.setProperty("google.signin.account", account)
            GoogleSignIn.getSignedInAccountFromIntent(Intent())
        }
        return ViewHelper.createDriveService(app)
    }

    private fun favorites(repo: DdayRepository) = repo.customs(UserCustom.TYPE_FAVORITE).map { it.item_id }.toSet()

    @Test
    fun restoreBringsBackTheUserListsOfTheNewestBackup() = runBlocking {
        val drive = signIn("user@example.com")!!
        val repo = DdayRepository(app)
        // Favorite 5 is on at backup time. Afterwards 5 is toggled off and 7 on, so getting {5}
        // back shows the restore replaced the current state.
        repo.toggleFavorite(5, 1, 1)
        assertEquals(true, drive.backup())
        repo.toggleFavorite(5, 1, 1)
        repo.toggleFavorite(7, 1, 1)

        drive.download(drive.findBackupFile()!!)

        assertEquals(setOf(5), favorites(repo))
        assertNull(signIn("other@example.com")!!.findBackupFile())
    }

    @Test
    fun noDriveServiceWithoutSignIn() {
        // With the account signed out, the service factory is expected to return null.
        assertNull(signIn(null))
    }
}
