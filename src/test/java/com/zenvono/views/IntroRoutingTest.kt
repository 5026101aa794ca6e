/*
 * Follows the app's start through a Phone that runs the real launch flow: tutorial, login, intro
 * and main screen, plus restarts and an unreadable content file. The content server serves the
 * file at data. Two tests overwrite that file, and tearDown restores it from the stubs copy so
 * later tests see the sample content again. Each step is a click or launch followed by
 * phone.run(), sometimes given a condition that the test then asserts.
 */
package com.zenvono.views

import android.view.View
import com.zenvono.ContentServerTest
import com.zenvono.Phone
import com.zenvono.R
import com.zenvono.model.db.DBUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import unnamed.PrefHelper
import java.net.Socket
import java.net.URI
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

@RunWith(RobolectricTestRunner::class)
class IntroRoutingTest : ContentServerTest() {
    /**
     * Lazy, so the Phone is only built when a test first touches it.
     */
    private val phone by lazy { Phone() }

    @After
    fun tearDown() {
        phone.close()
        // Puts back the sample content that the update and failure tests overwrite.
        Files.copy(Paths.get("stubs/server/sample-content.json"), data, StandardCopyOption.REPLACE_EXISTING)
    }

    private fun click(id: Int) {
        phone.top!!.findViewById<View>(id)!!.performClick()
        phone.run()
    }

    // A first run up to the login screen; the content server answers nothing until the returned request's body comes.
    private fun firstRunToLogin(): Socket {
        // Opens a raw socket to the server and sends a request header that promises a one-byte
        // body but sends none, so the hold lasts until the caller writes that byte.
        val hold = Socket("127.0.0.1", URI(server.getUrl()).port)
        hold.getOutputStream().write("POST /hold HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 1\r\n\r\n".toByteArray())
        phone.launch()
        assertTrue(phone.top is TutorialImageActivity)
        (phone.top as TutorialImageActivity).binding.pager.currentItem = 4
        phone.run()
        click(R.id.btn_finish)
        assertTrue(phone.top is LoginActivity)
        return hold
    }

    @Test
    fun firstRunShowsTheTutorialThenLaterWaitsForTheSampleContentAndOpensTheMainScreen() {
        val hold = firstRunToLogin()
        click(R.id.btn_later)
        assertTrue(phone.top is IntroActivity)
        // The flag is still false because the held server has not yet delivered the sample
        // content.
        assertFalse(PrefHelper.getBoolean("key_sample_db_complete", false))

        // Writing the promised single byte completes the held request and lets the server answer.
        hold.getOutputStream().write('x'.code)
        phone.run { phone.top is MainActivity }
        assertTrue(phone.top is MainActivity)
        assertTrue(PrefHelper.getBoolean("key_sample_db_complete", false))
        assertFalse(phone.started(IntroActivity::class.java))
    }

    @Test
    fun aDownloadEndingOnTheLoginScreenLeavesOneLoginScreenAndOneLaterReachesTheCards() {
        firstRunToLogin().getOutputStream().write('x'.code)
        // Waits for the full download flag, then runs once more so any screen it starts has
        // settled before login screens are counted.
        phone.run { PrefHelper.getBoolean("key_db_complete", false) }.run()
        assertEquals(1, phone.count(LoginActivity::class.java))
        click(R.id.btn_later)
        phone.run { phone.top is MainActivity }
        assertEquals(listOf(1, 0), listOf(phone.count(MainActivity::class.java), phone.count(LoginActivity::class.java)))
    }

    @Test
    fun aSecondStartWithinTheUpdateIntervalFetchesNothingAndOneAfterItFetchesTheNewItems() {
        phone.run { PrefHelper.getBoolean("key_db_complete", false) }
        // Renames item 1001 and raises its item_ver from 1 to 2 in the served file, so only a
        // restart that actually fetches picks the change up.
        Files.write(data, Files.readAllLines(data).map {
            if ("\"id\": 1001," in it) it.replace("\"Hydrogen\"", "\"Hydrogen gas\"").replace("\"item_ver\": 1}", "\"item_ver\": 2}") else it
        })
        // The app's process starts again.
        val restart = { stopKoin(); phone.app.onCreate(); phone.run() }
        // The first restart comes right after the download, and the old name is expected to
        // remain.
        restart()
        assertEquals("Hydrogen", DBUtils.findItemById(1001)!!.main_field_medium)

        // The restart after this write is expected to fetch again and pick up version 2 of item
        // 1001.
        PrefHelper.putLong("key_update_time", System.currentTimeMillis())
        restart().run { DBUtils.findItemById(1001)!!.main_field_medium == "Hydrogen gas" }
        assertEquals("Hydrogen gas", DBUtils.findItemById(1001)!!.main_field_medium)
    }

    @Test
    fun aFailedContentDownloadShowsTheNetworkErrorDialog() {
        // A lone brace makes the served content unparseable, so the download fails.
        Files.writeString(data, "{")
        phone.launch().run { phone.dialogs().isNotEmpty() }
        assertTrue(phone.texts().contains(phone.app.getString(R.string.network_error_title)))

        // android.R.id.button1 is the positive button of the error dialog.
        phone.dialogs().single().findViewById<View>(android.R.id.button1)!!.performClick()
        phone.run()
        assertTrue(phone.dialogs().isEmpty())
        assertFalse(phone.started(IntroActivity::class.java))
    }
}
