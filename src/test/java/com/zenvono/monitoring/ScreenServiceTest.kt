package com.zenvono.monitoring

import android.content.Intent
import com.zenvono.Phone
import com.zenvono.views.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ContentServer

@RunWith(RobolectricTestRunner::class)
class ScreenServiceTest {
    @Test
    fun theIntroStartsItInTheForegroundAndScreenOffOpensTheMainScreenInLockMode() {
        val phone = Phone().launch()
        val service = phone.services.single().get()
        assertTrue(service is ScreenService)
        assertNotNull(shadowOf(service).lastForegroundNotification)

        phone.app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        phone.run { phone.top is MainActivity }
        assertTrue(phone.top!!.intent.getBooleanExtra("LOCK_MODE", false))
        phone.close()
    }

    companion object {
        private lateinit var server: ContentServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = Phone.startServer().first
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }
}
