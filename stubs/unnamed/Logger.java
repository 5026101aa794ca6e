// Stand-in for the Taboola SDK's logger (not served; TaboolaHomePage names it in the package unnamed).
package unnamed;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
