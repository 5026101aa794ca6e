// Stand-in for the Taboola SDK's swap-config source (not served; its package was lost in decompiling).
package unnamed;

import org.json.JSONObject;

public interface SwapConfigProvider {
    void addListener(ConfigListener listener);

    void removeListener(ConfigListener listener);

    int getHomePageStatus();

    /** Placement config by section name, or null. */
    JSONObject getConfig();
}
