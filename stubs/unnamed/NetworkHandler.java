// Stand-in for the Taboola SDK's network handler (not served; NetworkHomePageUnit names it in the package unnamed).
package unnamed;

import android.content.Context;

import com.taboola.android.global_components.network.TBLNetworkManager;

public class NetworkHandler {
    public final TBLNetworkManager networkManager;
    public final Context context;

    public NetworkHandler(TBLNetworkManager networkManager, Context context) {
        this.networkManager = networkManager;
        this.context = context;
    }

    /** Whether this handler serves home-page swaps; the plain handler does not. */
    public boolean isSwapSupported() {
        return false;
    }
}
