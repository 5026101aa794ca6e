package com.zenvono.views

import android.view.View
import com.zenvono.ContentServerTest
import com.zenvono.Phone
import com.zenvono.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PrefHelper
import java.net.Socket
import java.net.URI
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

@RunWith(RobolectricTestRunner::class)
class IntroRoutingTest : ContentServerTest() {
    private val phone by lazy { Phone() }

    @After
    fun tearDown() {
        phone.close()
        Files.copy(Paths.get("stubs/server/sample-content.json"), data, StandardCopyOption.REPLACE_EXISTING)
    }

    private fun click(id: Int) {
        phone.top!!.findViewById<View>(id)!!.performClick()
        phone.run()
    }

    @Test
    fun firstRunShowsTheTutorialThenLaterWaitsForTheSampleContentAndOpensTheMainScreen() {
        // The content server answers nothing until the body of this request comes.
        val hold = Socket("127.0.0.1", URI(server.getUrl()).port)
        hold.getOutputStream().write("POST /hold HTTP/1.1\r\nHost: 127.0.0.1\r\nContent-Length: 1\r\n\r\n".toByteArray())
        phone.launch()
        assertTrue(phone.top is TutorialImageActivity)
        (phone.top as TutorialImageActivity).binding.pager.currentItem = 4
        phone.run()
        click(R.id.btn_finish)
        assertTrue(phone.top is LoginActivity)

        click(R.id.btn_later)
        assertTrue(phone.top is IntroActivity)
        assertFalse(PrefHelper.getBoolean("key_sample_db_complete", false))

        hold.getOutputStream().write('x'.code)
        phone.run { phone.top is MainActivity }
        assertTrue(phone.top is MainActivity)
        assertTrue(PrefHelper.getBoolean("key_sample_db_complete", false))
        assertFalse(phone.started(IntroActivity::class.java))
    }

    @Test
    fun aFailedContentDownloadShowsTheNetworkErrorDialog() {
        Files.writeString(data, "{")
        phone.launch().run { phone.dialogs().isNotEmpty() }
        assertTrue(phone.texts().contains(phone.app.getString(R.string.network_error_title)))

        phone.dialogs().single().findViewById<View>(android.R.id.button1)!!.performClick()
        phone.run()
        assertTrue(phone.dialogs().isEmpty())
        assertFalse(phone.started(IntroActivity::class.java))
    }
}
