/*
 * Robolectric tests of helper classes that work with ad and media libraries: the expandable dialog
 * controller, the Taboola home page, the FLV extractor factory and closeSafely. The callback tests
 * pass anonymous listeners that append to lists, then assert the exact order of the recorded
 * events. The home page test also checks that clear detaches the page from its controller.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.smaato.sdk.core.lifecycle.ActivityProvider;
import com.smaato.sdk.richmedia.widget.ClosableView;
import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.homepage.TBLHomePageUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLibraryCopiesTest {

    @Test
    public void expandShowsTheContentInADialogAndReportsClose() {
        List<String> events = new ArrayList<>();
        ExpandableDialogController.ExpandListener listener = new ExpandableDialogController.ExpandListener() {
            public void onDialogShown(ImageButton closeButton) {
                events.add("shown");
            }

            public void onCloseClicked(ImageButton closeButton) {
                events.add("close");
            }

            public void onFailedToExpand() {
                events.add("failed");
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        View content = new View(app);
        ExpandableDialogController controller = new ExpandableDialogController();
        // With no activity known to ActivityProvider, the expand fails and no dialog is created.
        controller.expand(content, listener);
        assertNull(controller.dialog);

        // Registering the provider before building an activity lets it see that activity, so the
        // second expand succeeds.
        app.registerActivityLifecycleCallbacks(ActivityProvider.get());
        Robolectric.buildActivity(Activity.class).setup();
        controller.expand(content, listener);
        // Idles the main looper so the dialog is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = controller.dialog;
        assertTrue(dialog.isShowing());
        ((ClosableView) content.getParent()).getCloseButton().performClick();
        // The failed first attempt comes first, then the shown and close events of the second.
        assertEquals(Arrays.asList("failed", "shown", "close"), events);
        controller.dismiss();
        assertFalse(dialog.isShowing());
        assertNull(controller.dialog);
    }

    @Test
    public void homePageBuildsOneUnitPerSectionOnceTheConfigIsReady() throws Exception {
        List<ConfigListener> configListeners = new ArrayList<>();
        List<HomePageController.StateListener> stateListeners = new ArrayList<>();
        // An array, so the anonymous provider reads a status that the test changes later: 2 leads
        // to onHomePageStatus(true), 0 to false.
        int[] status = {2};
        // Section "top" has cluster "c1" and three item entries, of which the test expects exactly
        // one to count.
        JSONObject config = new JSONObject("{\"top\":{\"cluster\":\"c1\",\"items\":[{\"i\":0},{\"i\":-1},\"x\"]}}");
        SwapConfigProvider provider = new SwapConfigProvider() {
            public void addListener(ConfigListener listener) {
                configListeners.add(listener);
            }

            public void removeListener(ConfigListener listener) {
                configListeners.remove(listener);
            }

            public int getHomePageStatus() {
                return status[0];
            }

            public JSONObject getConfig() {
                return config;
            }
        };
        HomePageController controller = new HomePageController() {
            public void addStateListener(StateListener listener) {
                stateListeners.add(listener);
            }

            public void removeStateListener(StateListener listener) {
                stateListeners.remove(listener);
            }
        };
        ConfigManager configManager = new ConfigManager() {
            public String getString(String key, String defaultValue) {
                // Returns the default for every key, so each setting takes its built-in value.
                return defaultValue;
            }

            public void setPublisherName(String publisherName) {
            }
        };
        List<Object> published = new ArrayList<>();
        HomePageListener publisher = new HomePageListener() {
            public void onHomePageStatus(boolean ready) {
                published.add(ready);
            }

            public boolean onItemClick(String clickId, String organicUrl, String thumbnailOrVideoUrl, boolean isOrganic, String placementName) {
                published.add(clickId);
                return true;
            }
        };
        // Builds a page with the sections "top" and "more"; only "top" is in the config.
        TaboolaHomePage page = new TaboolaHomePage(controller, provider, new TBLNetworkManager(), configManager, new EventDispatcher() {
        }, new TBLAdvertisingIdInfo(), new TBLPublisherInfo("pub"), "text", "https://example.com/", publisher, "top", "more");
        // The page registered a config listener; firing it builds the units.
        configListeners.get(0).onConfigReady();

        // The listener removes itself once the config is ready.
        assertTrue(configListeners.isEmpty());
        TBLHomePageUnit top = page.homePageUnits.get("top");
        assertEquals(1, top.expectedItems);
        // The placement name joins the section name and its cluster: "top" + "c1".
        assertEquals("topc1", top.nativeUnit.placementName);
        assertEquals(0, page.homePageUnits.get("more").expectedItems);
        // A click on the native unit is passed to the publisher, which records the click id and
        // returns true.
        assertTrue(page.nativeListener.onItemClick("c1", "url", "thumb", true, "topc1"));
        assertEquals(Arrays.asList(true, "c1"), published);
        assertEquals(1, stateListeners.size());

        // clear drops each unit's native unit, removes the state listener and empties the unit
        // map.
        page.clear();
        assertNull(top.nativeUnit);
        assertTrue(stateListeners.isEmpty());
        assertTrue(page.homePageUnits.isEmpty());

        // With status 0, the config is not ready, so the next page reports false and builds no
        // units.
        status[0] = 0;
        TaboolaHomePage notReady = new TaboolaHomePage(controller, provider, new TBLNetworkManager(), configManager, new EventDispatcher() {
        }, new TBLAdvertisingIdInfo(), new TBLPublisherInfo("pub"), "text", "https://example.com/", publisher, "top");
        // Index 0 again, since the first page's listener has already removed itself.
        configListeners.get(0).onConfigReady();
        // The third published value is the not-ready status of the second page.
        assertEquals(false, published.get(2));
        assertTrue(notReady.homePageUnits.isEmpty());
        assertTrue(new NetworkHomePageUnit(new TBLNetworkManager(), RuntimeEnvironment.getApplication()).isSwapSupported());
    }

    @Test
    public void flvFactoryCreatesOneFlvExtractor() {
        // Called with no URI and no headers; the factory still returns one FLV extractor.
        Extractor[] extractors = FlvExtractorsFactory.FACTORY.createExtractors(null, Collections.emptyMap());
        assertEquals(1, extractors.length);
        assertTrue(extractors[0] instanceof FlvExtractor);
    }

    /** Runs here: Kotlin's addSuppressed reads android.os.Build, which only works inside Robolectric. */
    @Test
    public void closeSafelyKeepsTheCausePrimary() {
        IOException closeError = new IOException("close");
        Closeable failing = () -> {
            throw closeError;
        };
        RuntimeException cause = new RuntimeException("cause");
        // With a cause, the close error is attached to the cause as suppressed and is not thrown.
        CloseUtilsKt.closeSafely(failing, cause);
        assertSame(closeError, cause.getSuppressed()[0]);
        // With no cause, the close error itself is thrown.
        assertSame(closeError, assertThrows(IOException.class, () -> CloseUtilsKt.closeSafely(failing, null)));
    }
}
