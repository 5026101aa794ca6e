/*
 * Feeds a remote config JSON file, named through a system property, to the app and checks where
 * its values land in PrefHelper and UserSettingsHolder. Each test writes the file, sets the
 * property and starts SoundSettingActivity, then drains the looper before asserting. In both files
 * EMERGENCY_VERSION_CODE is 99, and the tests expect the latest dialog to be the update alert.
 */
package com.zenvono.views

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenvono.ContentServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.PrefHelper
import unnamed.UserSettingsHolder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest : ContentServerTest() {
    @After
    fun tearDown() {
        // Clears the property so that later tests in the same process do not read this file.
        System.clearProperty("firebase.remoteconfig.file")
    }

    @Test
    fun remoteValuesGoToTheSettingsAndAMissingKeyKeepsTheStoredOne() {
        val file = File.createTempFile("remote", ".json")
        // update_interval and SUBMIT_ANALYTICS sit at the top level and the rest under the app's
        // own key; no vertical scroll value is given.
        file.writeText("""{"ZENVONO_zenvono": {"USE_DB": true, "EMERGENCY_VERSION_CODE": 99, "EMERGENCY_TITLE": "Update",
            "BANNER_CONFIG": {"is_show_banner": true, "banner_url": "https://banner.example/"}, "ICON_CONFIG": {}, "OPENAD_CONFIG": {}},
            "update_interval": 30, "SUBMIT_ANALYTICS": true}""")
        System.setProperty("firebase.remoteconfig.file", file.path)
        // Stored before the config is read, so the later check for 7 shows that a key absent from
        // the file leaves the stored value alone.
        UserSettingsHolder.setVerticalScrollPower(7)

        Robolectric.buildActivity(SoundSettingActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(PrefHelper.getString("key_banner_config")!!.contains("https://banner.example/"))
        assertEquals(30L, UserSettingsHolder.getUpdateInterval())
        assertTrue(UserSettingsHolder.isSubmitAnalytics())
        assertEquals(7L, UserSettingsHolder.getVerticalScrollPower())
        val update = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Update", update.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The update dialog cannot be cancelled by back or by a touch outside.
        assertFalse(shadowOf(update).isCancelable)
    }

    @Test
    fun aConfigThatOmitsFieldsKeepsTheirDefaults() {
        val file = File.createTempFile("remote", ".json")
        // Only the version code is given, so the banner config is expected to hold is_show_banner
        // false and the dialog to fall back to its default title.
        file.writeText("""{"ZENVONO_zenvono": {"EMERGENCY_VERSION_CODE": 99}}""")
        System.setProperty("firebase.remoteconfig.file", file.path)

        Robolectric.buildActivity(SoundSettingActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(PrefHelper.getString("key_banner_config")!!.contains("\"is_show_banner\":false"))
        val update = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("필수 업데이트 알림", update.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }
}
