/*
 * Tests interstitial ads on AdHostActivity with a remote config that lists two actions, each with
 * an admob unit. Every listener records its callback in calls and finishes the activity, so the
 * recorded order and isFinishing show which path ran.
 */
package lib.page.core

import android.os.Looper
import lib.page.core.ad.nativead.AdDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = AdApplication::class)
class InterstitialAdTest {
    /**
     * Collects the callbacks of every listener in one test, in order.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun writeConfig() {
        val unit = """{"network":"admob","enabled":true,"time":3000,"params":{"ad_unit_id":"unit-1"}}"""
        val file = File.createTempFile("remote", ".json").apply { deleteOnExit() }
        file.writeText(
            """{"zenvono_open_ad":{"interstitial":{"actions":"close_search_field,close_setting","defaultTime":5000,
               "units":{"close_search_field":$unit,"close_setting":$unit}}}}"""
        )
        // Points the config reader at the file; clearConfig removes the property again.
        System.setProperty("firebase.remoteconfig.file", file.path)
    }

    @After
    fun clearConfig() {
        System.clearProperty("firebase.remoteconfig.file")
    }

    /**
     * Finishing the activity on either callback mirrors a screen that closes once its ad is done
     * or failed.
     */
    private fun closingListener(activity: BaseActivity2) = object : AdDialog.Listener {
        override fun onDismiss() {
            calls += "dismiss"
            activity.finish()
        }

        override fun onFail() {
            calls += "fail"
            activity.finish()
        }
    }

    /** So does a show, or an instant show, for an action the config does not list. */
    @Test
    fun showWithNoLoadedAdFailsAndTheScreenCloses() {
        val activity = Robolectric.buildActivity(AdHostActivity::class.java).setup().get()
        // Loading for a listed action creates the ad dialog.
        activity.loadInterstitialAd("close_search_field")
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.adDialog)

        activity.showInterstitialAd(closingListener(activity), "close_search_field")
        // "card_paging" is not among the configured actions, so this show fails too, as does the
        // instant show after it.
        activity.showInterstitialAd(closingListener(activity), "card_paging")
        activity.showInterstitialAdInstant(closingListener(activity), "card_paging")

        // Three fails in a row: the unloaded action and both calls for the unlisted action.
        assertEquals(listOf("fail", "fail", "fail"), calls)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun instantShowWhoseLoadFailsClosesTheDialogAndTheScreen() {
        val activity = Robolectric.buildActivity(AdHostActivity::class.java).setup().get()
        // The instant show of a listed action starts a load, which fails once the looper runs.
        activity.showInterstitialAdInstant(closingListener(activity), "close_setting")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("fail"), calls)
        assertTrue(activity.isFinishing)
        // After the failure, the dialog is no longer added to the activity.
        assertFalse(activity.adDialog!!.isAdded)
    }
}
