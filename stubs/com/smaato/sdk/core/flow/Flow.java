// Stand-in for the Smaato SDK's reactive Flow (not served): the one member the app's copies override.
package com.smaato.sdk.core.flow;

public abstract class Flow<T> {

    protected abstract void subscribeActual(Subscriber<? super T> subscriber);
}
