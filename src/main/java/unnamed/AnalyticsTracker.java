/*
 * Sends named analytics events to Firebase Analytics through the shared instance, but only while
 * AdController reports itself enabled. Each event is also written to AppLog under the DEV_EVENT
 * tag, and Firebase receives it with an empty Bundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;
import lib.page.core.AdApplication;
import lib.page.core.AdController;

public final class AnalyticsTracker {
    public final static AnalyticsTracker instance = new AnalyticsTracker();

    public final void logEvent(String event) {
        Intrinsics.checkNotNullParameter(event, "event");
        if (AdController.instance.isEnabled()) {
            AppLog.INSTANCE.log("DEV_EVENT", "ACTION :: " + event);

            FirebaseAnalytics.getInstance(AdApplication.getAppContext()).logEvent(event, new Bundle());
        }
    }
}
