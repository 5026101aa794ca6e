/*
 * Recommendation page that turns into a home page once a remote swap configuration arrives. The
 * constructor only registers a one-shot config listener; on a ready config that passes isEligible
 * it starts a session request, builds the click-forwarding listener, stores the controller,
 * creates one unit per section name and reports true to the publisher listener, while an
 * ineligible page or a failed config reports false. clear undoes this setup before clearing the
 * parent page.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taboola.android.TBLPublisherInfo;
import com.taboola.android.Taboola;
import com.taboola.android.global_components.advertisingid.TBLAdvertisingIdInfo;
import com.taboola.android.global_components.network.TBLNetworkManager;
import com.taboola.android.homepage.HOME_PAGE_STATUS;
import com.taboola.android.homepage.TBLHomePageUnit;
import com.taboola.android.listeners.TBLNativeListener;
import com.taboola.android.tblnative.TBLNativePage;
import com.taboola.android.tblnative.TBLRecommendationRequestCallback;
import com.taboola.android.tblnative.TBLRecommendationsResponse;
import com.taboola.android.tblnative.TBLRequestData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaboolaHomePage extends TBLNativePage {
    public static final String TAG = "TaboolaHomePage";
    public final TBLPublisherInfo publisherInfo;
    public HomePageController homePage;
    public HomePageController.StateListener homePageCallback;
    /**
     * Result of isEligible when the config arrives; stays false before then.
     */
    public boolean homePageReady;
    public SwapConfig swapConfig;
    public final SwapConfigProvider swapConfigProvider;
    /**
     * -1 until the config provider reports a status; a positive status is needed for eligibility,
     * and 2 enables config-driven units.
     */
    @HOME_PAGE_STATUS
    public int homePageStatus = -1;
    public final ConcurrentHashMap<String, ArrayList<Integer>> itemIndexesBySection = new ConcurrentHashMap();
    public HomePageListener publisherListener;
    public TBLNativeListener nativeListener;
    public String loadingStrategy = "lazyLoading";
    public HomePageUnitListener homePageUnitListener = new HomePageUnitListener() {
    };
    public final HashMap<Integer, String> sectionNames = new HashMap();
    /**
     * Keyed by section name, so a repeated section name replaces the earlier unit in the map.
     */
    public final HashMap<String, TBLHomePageUnit> homePageUnits = new HashMap<>();
    public PageSession pageSession;

    public TaboolaHomePage(HomePageController homePage, SwapConfigProvider swapConfigProvider, TBLNetworkManager networkManager, ConfigManager configuration, EventDispatcher eventDispatcher, TBLAdvertisingIdInfo advertisingIdInfo, TBLPublisherInfo publisherInfo, String sourceType, String pageUrl, @Nullable HomePageListener publisherListener, String... sectionsNames) {
        super(networkManager, configuration, eventDispatcher, publisherInfo, advertisingIdInfo);
        this.publisherInfo = publisherInfo;
        this.publisherListener = publisherListener;
        setSourceType(sourceType);
        setPageUrl(pageUrl);
        this.swapConfigProvider = swapConfigProvider;
        // It removes itself as its first step on either outcome, so later config notifications do
        // not re-run this setup.
        ConfigListener swapConfigListener = new ConfigListener() {
            @Override
            public void onConfigReady() {
                TaboolaHomePage.this.swapConfigProvider.removeListener(this);
                TaboolaHomePage.this.homePageStatus = TaboolaHomePage.this.swapConfigProvider.getHomePageStatus();
                Logger.d(TaboolaHomePage.TAG, String.format("Received home page status = %s", new Object[]{Integer.valueOf(TaboolaHomePage.this.homePageStatus)}));
                TaboolaHomePage.this.homePageReady = TaboolaHomePage.this.isEligible();
                if (TaboolaHomePage.this.homePageReady) {
                    TaboolaHomePage.this.createSession(publisherInfo);
                    // The native listener and the controller are both set before units are
                    // created, since config-driven units are built with that listener and every
                    // unit receives the controller.
                    TaboolaHomePage.this.createNativeListener();
                    TaboolaHomePage.this.homePage = homePage;
                    TaboolaHomePage.this.createHomePageUnits(sectionsNames);
                    TaboolaHomePage.this.notifyPublisherHomePageStatus(true);
                    // Carries the optional configVariant string from configuration, or null when
                    // it has none.
                    TaboolaHomePage.this.swapConfig = new SwapConfig(publisherInfo, configuration.getString("configVariant", null));
                    // The state listener has no overrides; it is kept so clear can remove the same
                    // instance from the controller.
                    TaboolaHomePage.this.homePageCallback = new HomePageController.StateListener() {
                    };
                    TaboolaHomePage.this.homePage.addStateListener(TaboolaHomePage.this.homePageCallback);
                    return;
                }
                // Kill switch on or a status of zero or less is reported to the publisher as not
                // ready.
                TaboolaHomePage.this.notifyPublisherHomePageStatus(false);
            }

            @Override
            public void onConfigFailed(String errorMessage) {
                TaboolaHomePage.this.swapConfigProvider.removeListener(this);
                TaboolaHomePage.this.notifyPublisherHomePageStatus(false);
                Logger.e(TaboolaHomePage.TAG, String.format("No swap config available errorMessage, %s", new Object[]{errorMessage}));
            }
        };
        swapConfigProvider.addListener(swapConfigListener);
        // The publisher name is pushed to configuration at once, whatever the later config
        // outcome.
        configuration.setPublisherName(publisherInfo.getPublisherName());
    }

    /**
     * For example the initial -1 or a reported 0 gives false, as does an enabled kill switch.
     */
    public final boolean isEligible() {
        return !Taboola.getTaboolaImpl().isKillSwitchEnabled(null) && this.homePageStatus > 0;
    }

    public final void createSession(TBLPublisherInfo publisherInfo) {
        Logger.d(TAG, "Creating session for HomePage");
        // Requests zero recommendations under this page view id just to open a session; a
        // successful response is added to the swap config and applied, a failure is only logged.
        build("HomePageSessionCreatorPlacement", publisherInfo, new TBLRequestData().setRecCount(0).setViewId(this.mPageViewId), null).fetchRecommendations(new TBLRecommendationRequestCallback() {
            @Override
            public void onRecommendationsFetched(TBLRecommendationsResponse response) {
                TaboolaHomePage.this.swapConfig.addResponse(new PlacementResponse(response, "HomePageSessionCreatorPlacement"));
                TaboolaHomePage.this.swapConfig.apply();
            }

            @Override
            public void onRecommendationsFailed(Throwable error) {
                Logger.e(TaboolaHomePage.TAG, "Failed to created session for HomePage");
            }
        });
    }

    public final void notifyPublisherHomePageStatus(boolean ready) {
        // Without a publisher listener the status is only logged.
        if (this.publisherListener != null) {
            this.publisherListener.onHomePageStatus(ready);
            return;
        }
        Logger.d(TAG, "Trying to notifyHomePageStatus publisher but listener is null");
    }

    public final void createNativeListener() {
        // Clicks go to the publisher listener when one is set and its return value is passed back;
        // otherwise the default handling runs.
        this.nativeListener = new TBLNativeListener() {
            @Override
            public void onImageLoadFailed(Uri uri, Exception e) {
                super.onImageLoadFailed(uri, e);
            }

            @Override
            public boolean onItemClick(String clickId, String organicUrl, String thumbnailOrVideoUrl, boolean isOrganic, String placementName) {
                if (TaboolaHomePage.this.publisherListener != null) {
                    return TaboolaHomePage.this.publisherListener.onItemClick(clickId, organicUrl, thumbnailOrVideoUrl, isOrganic, placementName);
                }
                return super.onItemClick(clickId, organicUrl, thumbnailOrVideoUrl, isOrganic, placementName);
            }
        };
    }

    /**
     * Only with status 2 and a config object for the section is a configured unit built; every
     * other case, including a null config, falls back to a unit built with a count of 0.
     */
    public final void createHomePageUnits(String[] sectionsNames) {
        TBLHomePageUnit tblHomePageUnit;
        for (String section : sectionsNames) {
            String unitName = "";
            if (this.homePageStatus == 2) {
                JSONObject configJson = this.swapConfigProvider.getConfig();
                if (configJson != null) {
                    JSONObject jsonObject = configJson.optJSONObject(section);
                    if (jsonObject != null) {
                        unitName = jsonObject.optString("cluster", "");
                        TBLHomePageUnit configuredUnit = createUnit(jsonObject, section);
                        // The native unit is named section plus the 'cluster' value, empty when
                        // absent; for example section 'top' with cluster 'a' gives 'topa'.
                        configuredUnit.setNativeUnit(build(section + unitName, this.publisherInfo, null, this.nativeListener));
                        tblHomePageUnit = configuredUnit;
                    } else {
                        // A section missing from the config is only logged, with the config's
                        // section keys, and still gets the fallback unit below.
                        Logger.d(TAG, String.format("This section %s not found on config, config sections are: %s", new Object[]{section, describeSections(this.swapConfigProvider.getConfig())}));
                        tblHomePageUnit = null;
                    }
                } else {
                    tblHomePageUnit = null;
                }
            } else {
                tblHomePageUnit = null;
            }
            if (tblHomePageUnit == null) {
                tblHomePageUnit = new TBLHomePageUnit(this.homePage, this.publisherInfo.getPublisherName(), section, 0, this.mPageViewId);
            }
            this.homePageUnits.put(section, tblHomePageUnit);
        }
    }

    @Override
    public void clear() {
        // The state listener is removed through the stored callback before homePage is dropped,
        // and every unit is released before the map is emptied, since clearing first would skip
        // their release; the parent is cleared last.
        HomePageController controller = this.homePage;
        if (controller != null) {
            controller.removeStateListener(this.homePageCallback);
            this.homePage = null;
        }
        PageSession session = this.pageSession;
        if (session != null) {
            session.clear();
            this.pageSession = null;
        }
        for (Map.Entry<String, TBLHomePageUnit> unit : this.homePageUnits.entrySet()) {
            unit.getValue().release();
        }
        this.nativeListener = null;
        this.homePageUnitListener = null;
        this.sectionNames.clear();
        this.homePageUnits.clear();
        super.clear();
    }

    public final TBLHomePageUnit createUnit(@NonNull JSONObject unitInfo, String name) {
        int totalExpectedItemsOnClusterNonNull = 0;
        // Counts 'items' entries that are objects with an 'i' value other than -1; a missing 'i'
        // also reads as -1. Example: [{"i":0},{"x":1},{"i":-1}] gives 1.
        JSONArray clusterItems = unitInfo.optJSONArray("items");
        if (clusterItems != null) {
            for (int itemIndex = 0; itemIndex < clusterItems.length(); itemIndex++) {
                JSONObject item = clusterItems.optJSONObject(itemIndex);
                if (item != null && item.optInt("i", -1) != -1) {
                    totalExpectedItemsOnClusterNonNull++;
                }
            }
        }
        // The count is passed where the fallback units pass 0; no 'items' array gives 0.
        return new TBLHomePageUnit(this.homePage, this.publisherInfo.getPublisherName(), name, totalExpectedItemsOnClusterNonNull, this.mPageViewId);
    }

    /**
     * Joins the config's top-level keys as '[a, b]' in iterator order; an empty object gives '[]'.
     */
    public final String describeSections(JSONObject swapConfig) {
        StringBuilder description = new StringBuilder();
        description.append("[");
        Iterator<String> keys = swapConfig.keys();
        while (keys.hasNext()) {
            description.append(keys.next());
            if (keys.hasNext()) {
                description.append(", ");
            }
        }
        description.append("]");
        return description.toString();
    }
}
