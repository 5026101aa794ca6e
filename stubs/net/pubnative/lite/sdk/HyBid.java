// Stand-in for the PubNative HyBid SDK, which is not served: initialisation with the app token.
package net.pubnative.lite.sdk;

import android.app.Application;

public class HyBid {
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(String appToken, Application application) {
        initialized = true;
    }
}
