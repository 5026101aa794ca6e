// Stand-in for the Taboola SDK's swap-config source (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

import org.json.JSONObject;

public interface SwapConfigProvider {
    void addListener(ConfigListener listener);

    void removeListener(ConfigListener listener);

    int getHomePageStatus();

    /** Placement config by section name, or null. */
    JSONObject getConfig();
}
