/*
 * For each of three ad networks, writes a remote config file naming that network and its params
 * and points the property at the file. It then opens AdHostActivity and checks that the last child
 * of the content view is a strip holding that network's banner view. Where the load fails, the
 * strip must also be folded away.
 */
package lib.page.core

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.coupang.ads.view.banner.AdsBannerView
import com.onnuridmc.exelbid.ExelBidAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = AdApplication::class)
class BannerAdTest {
    @After
    fun clearConfig() {
        System.clearProperty("firebase.remoteconfig.file")
    }

    @Test
    fun bannerOfTheConfiguredNetworkLoadsAndReports() {
        val networks = listOf(
            Triple("coupang", """{"coupang_widget_id":"1234"}""", AdsBannerView::class.java),
            Triple("pubnative_n", """{"pubnative_native_zone_id":"1","pubnative_app_token":"t"}""", RelativeLayout::class.java),
            Triple("exelbid_banner", """{"exelbid_banner_adunit_id":"unit"}""", ExelBidAdView::class.java),
        )
        for ((network, params, viewClass) in networks) {
            // A new file for each network, deleted when the JVM exits.
            val file = File.createTempFile("remote", ".json").apply { deleteOnExit() }
            file.writeText("""{"com_zenvono":{"adTime":0,"preAdModel":{"network":"$network","enabled":true,"params":$params}}}""")
            System.setProperty("firebase.remoteconfig.file", file.path)

            val activity = Robolectric.buildActivity(AdHostActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
            // The banner strip is the last view added to the activity's content.
            val strip = content.getChildAt(content.childCount - 1) as ViewGroup
            // The network name is the message, so a failure shows which case broke.
            assertTrue(network, viewClass.isInstance(strip.getChildAt(0)))
            // The stand-in SDKs fail the load as with no network, and the base class tells the
            // controller, which folds the strip away. The served ExelBid SDK, seeing no network,
            // only schedules a retry.
            if (network != "exelbid_banner") {
                assertEquals(network, View.GONE, strip.visibility)
            }
        }
    }
}
