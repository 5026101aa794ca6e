package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTracker {
    public final static AnalyticsTracker instance = new AnalyticsTracker();

    /**
     * Logs and sends only while AdController reports enabled. Otherwise the event is dropped
     * without any log. Each event is sent with an empty Bundle.
     */
    public final void logEvent(String event) {
        y74.f(event, "event");
        if (AdController.instance.isEnabled()) {
            AdLog.log("DEV_EVENT", "ACTION :: " + event);

            FirebaseAnalytics firebaseAnalytics =
                    FirebaseAnalytics.getInstance(AdApplication.getAppContext());
            y74.e(firebaseAnalytics, "getInstance(BaseApplication2.getAppContext())");
            firebaseAnalytics.logEvent(event, new Bundle());
        }
    }
}
