/*
 * Network handler for home page units that differs from its parent only by reporting that swapping
 * is supported.
 */
package unnamed;

import android.content.Context;

import com.taboola.android.global_components.network.TBLNetworkManager;

public class NetworkHomePageUnit extends NetworkHandler {
    public NetworkHomePageUnit(TBLNetworkManager networkManager, Context context) {
        super(networkManager, context);
    }

    @Override
    public boolean isSwapSupported() {
        return true;
    }
}
