/*
 * Launches the app through Phone with the content server. It checks that exactly one service,
 * ScreenService, was started with a foreground notification. A screen-off broadcast then makes the
 * phone run until MainActivity is on top, and that activity's intent must carry LOCK_MODE set to
 * true.
 */
package com.zenvono.monitoring

import android.content.Intent
import com.zenvono.ContentServerTest
import com.zenvono.Phone
import com.zenvono.views.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenServiceTest : ContentServerTest() {
    @Test
    fun theIntroStartsItInTheForegroundAndScreenOffOpensTheMainScreenInLockMode() {
        val phone = Phone().launch()
        // single() fails unless exactly one service was started.
        val service = phone.services.single().get()
        assertTrue(service is ScreenService)
        assertNotNull(shadowOf(service).lastForegroundNotification)

        phone.app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
        phone.run { phone.top is MainActivity }
        assertTrue(phone.top!!.intent.getBooleanExtra("LOCK_MODE", false))
        phone.close()
    }
}
