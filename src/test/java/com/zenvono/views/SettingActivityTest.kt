/*
 * Robolectric tests that drive the settings screen through a Phone. Each test opens
 * SettingActivity with the app's intent, clicks rows of its view binding, runs the app until a
 * condition holds, and then checks UserSettingsHolder, PrefHelper, the favorites repository, the
 * database, toasts or the next started activity. Much of that state is process-wide: singletons,
 * system properties and the content file `data`. For that reason tearDown puts each of them back
 * after every test. Tests that need the content call awaitContent first, and dialog answers go
 * through confirm.
 */
package com.zenvono.views

import android.content.Intent
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.zenvono.ContentServerTest
import com.zenvono.Phone
import com.zenvono.R
import com.zenvono.datas.UserCustom
import com.zenvono.datas.UserSettingsModel
import com.zenvono.model.db.DBUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.DriveServer
import unnamed.DateUtil
import unnamed.DdayRepository
import unnamed.PrefHelper
import unnamed.RepeatEvent
import unnamed.UserSettingsHolder
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest : ContentServerTest() {
    private val phone = Phone()

    @After
    fun tearDown() {
        phone.close()
        // The settings model and the account outlive the test in this process; a new process starts without them.
        UserSettingsHolder.setUserModel(UserSettingsModel())
        // Undoes signIn: signs the account out and clears the property it set, so the next test
        // starts signed out.
        GoogleSignInClient().signOut()
        System.clearProperty("google.signin.account")
        // Deletes the content database so that the next test loads content again from the server
        // file.
        DBUtils.deleteDatabase()
        // Restores the sample content over `data`, which the database-version test rewrites with
        // version 2.
        Files.copy(Paths.get("stubs/server/sample-content.json"), data, StandardCopyOption.REPLACE_EXISTING)
    }

    /**
     * Runs the app until the preference "key_db_complete" becomes true, meaning the downloaded
     * content is in the database.
     */
    private fun awaitContent() = phone.run { PrefHelper.getBoolean("key_db_complete", false) }

    // Opens the settings screen with the intent the app uses (the intro adds FROM_INTRO).
    private fun open(fromIntro: Boolean = false): SettingActivity {
        // The flag is required because the activity is started from the Application context, not
        // from another activity.
        phone.app.startActivity(Intent(phone.app, SettingActivity::class.java).putExtra("FROM_INTRO", fromIntro)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        // Runs the app until it is idle and returns the activity on top, which must be the
        // settings screen.
        return phone.run().top as SettingActivity
    }

    /**
     * Stores the email in the sign-in property and completes a sign-in from an empty intent;
     * afterwards the settings header shows that email, as logoutClearsTheHeader checks.
     */
    private fun signIn(email: String) {
        System.setProperty("google.signin.account", email)
        GoogleSignIn.getSignedInAccountFromIntent(Intent())
    }

    // Confirms the open two-button dialog, then runs the app until [until] holds.
    private fun confirm(until: () -> Boolean) {
        // Takes the last dialog, so a dialog opened over an earlier one is the one confirmed.
        phone.run().dialogs().last().findViewById<View>(R.id.button_done).performClick()
        phone.run(until = until)
    }

    /**
     * Returns the item ids of the favorites as a set, so their order does not affect the
     * comparison.
     */
    private fun favorites() = DdayRepository(phone.app).customs(UserCustom.TYPE_FAVORITE).map { it.item_id }.toSet()

    @Test
    fun optionsChangeTheirSettingsAndSurviveARestart() {
        val screen = open()
        // Builds the five rows as a function, so the same rows can be read from the recreated
        // activity.
        val rows = { it: SettingActivity -> listOf(it.binding.general.listItem1, it.binding.general.listItem3,
            it.binding.pronunciation.listItem3, it.binding.function.listItem1, it.binding.function.listItem2) }
        val before = rows(screen).map { it.settingCheckbox.isChecked }
        // The third row is toggled by a click on its row layout and the other four by their
        // checkboxes, so both click paths get exercised.
        rows(screen).forEachIndexed { i, row -> (if (i == 2) row.settingLayout else row.settingCheckbox).performClick() }
        // Recreating the activity checks that each toggle was saved, not only shown; the assertion
        // below confirms that a new instance took its place.
        screen.recreate()
        val again = phone.run().top as SettingActivity

        assertTrue(again !== screen)
        assertEquals(before.map { !it }, rows(again).map { it.settingCheckbox.isChecked })
        // These values are absolute, so they hold only if the stored defaults start out as the
        // opposite: slide on, landscape off, auto TTS off, learned cards visible.
        assertEquals(listOf(false, true, true, false), listOf(UserSettingsHolder.isSlideOk(), UserSettingsHolder.isLandscape(),
            PrefHelper.getBoolean("IS_AUTO_TTS"), UserSettingsHolder.userModel.isLearnVisible))
        // The long-click quiz option is checked in the settings JSON saved under USER_INFO.
        assertTrue(PrefHelper.getString("USER_INFO")!!.contains("\"isQuizLongClick\":true"))
    }

    @Test
    fun hidingLearnedCardsInRepeatModeAsksFirst() {
        // Repeat mode is on, so hiding learned cards shows a dialog that asks first.
        UserSettingsHolder.userModel.repeatEvent = RepeatEvent().apply { isRepeat = true }
        val hide = open().binding.function.listItem1.settingCheckbox
        hide.performClick()
        // Cancel must leave the box unchecked and the learned cards visible.
        phone.run().dialogs().last().findViewById<View>(R.id.button_cancel).performClick()
        assertFalse(hide.isChecked)
        assertTrue(UserSettingsHolder.userModel.isLearnVisible)
        hide.performClick()
        // Confirming hides the learned cards, and the app runs until the model reflects that.
        confirm { !UserSettingsHolder.userModel.isLearnVisible }
        assertTrue(hide.isChecked)
    }

    @Test
    fun theRemoteConfigBannerShowsAndOpensItsLink() {
        // The banner config is stored before the screen opens, because the screen reads it while
        // it builds.
        PrefHelper.putString("key_banner_config", """{"is_show_banner":true,"banner_text":"New course","banner_url":"https://example.com/c"}""")
        val screen = open()
        assertTrue(phone.texts().contains("New course"))
        screen.binding.layoutShortcut.performClick()
        // The tap starts an activity whose intent data is the configured banner_url.
        assertEquals("https://example.com/c", shadowOf(phone.app).nextStartedActivity.dataString)
    }

    /** This app's category has no entry in the other-apps table: the row opens the fixed web link, which a phone can open. */
    @Test
    fun otherAppsOpensAWebLink() {
        open().binding.support.listItem1.settingLayout.performClick()
        // Only the scheme is checked, so any https link passes.
        assertEquals("https", shadowOf(phone.app).nextStartedActivity.data!!.scheme)
    }

    @Test
    fun noteBookRowsShowTheirCountsAndOpenTheirList() {
        // Adds item 5 as a favorite, so the notebook count shows "(1)".
        DdayRepository(phone.app).toggleFavorite(5, 1, 1)
        val screen = open()
        assertEquals("(1)", screen.binding.favoriteCount.text.toString())
        screen.binding.favoriteField.performClick()
        val list = shadowOf(phone.app).nextStartedActivity
        assertEquals(UserDataListActivity::class.java.name, list.component!!.className)
        // The list screen gets the favorite type under FIELD_TYPE; the default of -1 would show
        // that the extra is missing.
        assertEquals(UserCustom.TYPE_FAVORITE, list.getIntExtra(UserCustom.FIELD_TYPE, -1))
    }

    @Test
    fun resetClearsTheListsProgressAndRecords() {
        // Waits for the content first, so the final check can show that reset keeps the content
        // while it clears the user data.
        awaitContent()
        val screen = open()
        DdayRepository(phone.app).toggleFavorite(5, 1, 1)
        // Records a count of 4 for today, which reset must bring back to 0.
        screen.repo.saveStudyDate(DateUtil.startOfDay(Date()), 4)
        UserSettingsHolder.addSearchHistory("verb")
        UserSettingsHolder.setCardMode(2)

        // The fifth row of the "others" group is the reset row, which asks for confirmation.
        screen.binding.others.listItem5.settingLayout.performClick()
        // The app runs until the reset snackbar text is on screen.
        confirm { phone.texts().contains(screen.getString(R.string.setting_reset_snackbar)) }

        assertEquals("(0)", screen.binding.favoriteCount.text.toString())
        assertEquals(emptySet<Int>(), favorites())
        assertEquals(0, screen.repo.getDateCount(DateUtil.startOfDay(Date())))
        assertEquals(emptyList<String>(), UserSettingsHolder.getSearchHistory())
        assertEquals(0, UserSettingsHolder.getCardMode())
        // The downloaded content stays in the database after reset.
        assertTrue(DBUtils.hasItems())
    }

    @Test
    fun aNewerDatabaseVersionClearsTheContentAndDownloadsItAgainAtOnce() {
        awaitContent()
        open(fromIntro = true)
        // Waits until the first open from the intro has stored database version 1.
        phone.run { DBUtils.getDbVersionCode() == 1 }
        // Raises the version in the served file to 2. The replace matches only the exact text with
        // one space after the colon.
        Files.writeString(data, Files.readString(data).replace("\"db_version_code\": 1", "\"db_version_code\": 2"))
        val screen = open(fromIntro = true)
        // Opening again from the intro detects the newer version, clears the content and downloads
        // it again; the app runs until version 2 and items are both present.
        phone.run { DBUtils.getDbVersionCode() == 2 && DBUtils.hasItems() }
        screen.onBackPressed()
        // Back from the intro leads to MainActivity, with the text "1 / 3" shown.
        assertTrue(phone.run().top is MainActivity && phone.texts().contains("1 / 3"))
    }

    @Test
    fun theSitesRowIsTitledAsTheSitesItOpens() {
        awaitContent()
        val row = open().binding.function.listItem5
        row.settingLayout.performClick()
        // Passes if the opened SiteListActivity shows the row's title text.
        assertTrue(phone.run().top is SiteListActivity && phone.texts().contains(row.settingTitle.text.toString()))
    }

    @Test
    fun backupThenRestoreBringsTheChangedListBack() {
        // Port 0 lets the system choose a free port; the app is pointed at the server's URL below.
        val drive = DriveServer.start(0)
        System.setProperty("google.drive.url", drive.url)
        try {
            signIn("learner@example.com")
            DdayRepository(phone.app).toggleFavorite(5, 1, 1)
            val screen = open()
            screen.binding.others.listItem3.settingLayout.performClick()
            // The app runs until a backup time is stored; -1 is returned while none exists.
            confirm { PrefHelper.getLong("key_last_backup_time", -1) > 0 }
            assertEquals(screen.getString(R.string.backup_complete), ShadowToast.getTextOfLatestToast())
            assertTrue(screen.binding.others.listItem3.settingSummary.text.startsWith("Last backup: "))

            // After the backup, item 5 is toggled off and item 7 on, so restoring must bring back
            // {5}.
            DdayRepository(phone.app).toggleFavorite(5, 1, 1)
            DdayRepository(phone.app).toggleFavorite(7, 1, 1)
            screen.binding.others.listItem4.settingLayout.performClick()
            // Restore replaces the screen, so the app runs until a different activity is on top.
            confirm { phone.top !== screen }

            assertEquals(setOf(5), favorites())
            assertEquals(screen.getString(R.string.google_backup_sync_complete), ShadowToast.getTextOfLatestToast())
            // The new settings screen on top shows the restored count.
            assertEquals("(1)", (phone.top as SettingActivity).binding.favoriteCount.text.toString())
        } finally {
            drive.stop()
            System.clearProperty("google.drive.url")
        }
    }

    @Test
    fun logoutClearsTheHeader() {
        signIn("learner@example.com")
        // Sets a backup time so the summary has a value that logout must replace with the "no
        // backup" text.
        PrefHelper.putLong("key_last_backup_time", System.currentTimeMillis())
        val screen = open()
        assertEquals("learner@example.com", screen.binding.emailField.text.toString())

        screen.binding.logout.performClick()
        // Confirming logout hides the login info, and the app runs until that happens.
        confirm { screen.binding.loginInfo.visibility == View.GONE }

        assertNull(GoogleSignIn.getLastSignedInAccount(screen))
        assertEquals(View.VISIBLE, screen.binding.btnLogin.visibility)
        assertEquals("", screen.binding.emailField.text.toString())
        assertEquals(screen.getString(R.string.desc_google_backup_none), screen.binding.others.listItem3.settingSummary.text.toString())
        assertTrue(phone.texts().contains(screen.getString(R.string.toast_complete_logout)))
    }

    @Test
    fun backupWithoutSignInAsksToLogIn() {
        val screen = open()
        screen.binding.others.listItem3.settingLayout.performClick()
        phone.run()

        assertEquals(screen.getString(R.string.login_request_msg), ShadowToast.getTextOfLatestToast())
        // Backup without an account opens LoginActivity with LAST_ACTIVITY set to 1; the default
        // of 0 would show that the extra is missing.
        assertEquals(1, (phone.top as LoginActivity).intent.getIntExtra("LAST_ACTIVITY", 0))
    }

    @Test
    fun fromTheIntroItIsADashboardAndBackGoesToTheCards() {
        val today = DateUtil.startOfDay(Date())
        // Today gets a count of 4 and yesterday a count of 2; the intro dashboard shows each in
        // its field.
        DdayRepository(phone.app).saveStudyDate(today, 4)
        DdayRepository(phone.app).saveStudyDate(DateUtil.yesterdayStart(), 2)
        val screen = open(fromIntro = true)

        assertEquals("4", screen.binding.popupSlideMain.todayCount.text.toString())
        assertEquals("2", screen.binding.popupSlideMain.yesterdayCount.text.toString())
        assertEquals(1, DBUtils.getDbVersionCode())
        screen.onBackPressed()
        phone.run()
        // Back from the intro dashboard starts MainActivity and starts no other settings screen.
        assertTrue(phone.started(MainActivity::class.java) && !phone.started(SettingActivity::class.java))
    }
}
