// Stand-in for the Smaato SDK's flow Subscriptions helper (not served).
package com.smaato.sdk.core.flow;

public final class Subscriptions {
    private Subscriptions() {
    }

    /**
     * A request must ask for at least one value; otherwise the subscriber gets the error and
     * false is returned.
     */
    public static boolean validate(Subscriber<?> subscriber, long n) {
        if (n > 0) {
            return true;
        }
        subscriber.onError(new IllegalArgumentException("Requested " + n + " values, must be positive"));
        return false;
    }
}
