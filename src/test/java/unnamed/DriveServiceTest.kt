package unnamed

import android.accounts.Account
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.zenvono.datas.UserCustom
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.DriveServer

// The Drive client is built as ViewHelper.createDriveService builds it for the signed-in account.
@RunWith(RobolectricTestRunner::class)
class DriveServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = DriveServer.start(0)

    @After
    fun tearDown() = server.stop()

    private fun driveService(account: String?): DriveService {
        AppGlobals.init(app)
        val credential = GoogleAccountCredential.usingOAuth2(app, listOf(DriveScopes.DRIVE_FILE))
        account?.let { credential.setSelectedAccount(Account(it, "com.google")) }
        return DriveService(app, Drive.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory(), credential).setRootUrl(server.url).build())
    }

    private fun favorites(repo: DdayRepository) = repo.customs(UserCustom.TYPE_FAVORITE).map { it.item_id }.toSet()

    @Test
    fun restoreBringsBackTheUserListsOfTheNewestBackup() = runBlocking {
        val drive = driveService("user@example.com")
        val repo = DdayRepository(app)
        repo.toggleFavorite(5, 1, 1)
        assertEquals(true, drive.backup())
        repo.toggleFavorite(5, 1, 1)
        repo.toggleFavorite(7, 1, 1)

        drive.download(drive.findBackupFile()!!)

        assertEquals(setOf(5), favorites(repo))
        assertNull(driveService("other@example.com").findBackupFile())
    }

    @Test
    fun backupWithoutAnAccountFails() = runBlocking {
        assertFalse(driveService(null).backup())
    }
}
