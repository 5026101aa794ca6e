// Stand-in for the Smaato SDK's flow Subscriber (not served).
package com.smaato.sdk.core.flow;

public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
