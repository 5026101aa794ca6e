/*
 * Wraps a Callable as a single-value Flow. Subscribing hands the subscriber a
 * CallableSubscription, and the callable runs only when the subscriber requests items, on the
 * thread that calls request. A non-null result is emitted and then completion is signalled; a
 * thrown error or a null result ends the stream with onError instead.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.flow.Exceptions;
import com.smaato.sdk.core.flow.Flow;
import com.smaato.sdk.core.flow.Subscriber;
import com.smaato.sdk.core.flow.Subscription;
import com.smaato.sdk.core.flow.Subscriptions;

import java.util.concurrent.Callable;

public class CallableFlow<T> extends Flow<T> {

    public final Callable<T> callable;

    public CallableFlow(Callable<T> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(@NonNull Subscriber<? super T> subscriber) {
        subscriber.onSubscribe(new CallableSubscription<T>(subscriber, callable));
    }

    public static class CallableSubscription<T> implements Subscription {

        public final Subscriber<? super T> subscriber;
        public final Callable<T> callable;

        public CallableSubscription(Subscriber<? super T> subscriber, Callable<T> callable) {
            this.subscriber = subscriber;
            this.callable = callable;
        }

        @Override
        public void request(long n) {
            // Returns without calling callable when Subscriptions.validate rejects this subscriber and count.
            if (!Subscriptions.validate(subscriber, n)) {
                return;
            }

            // Each request that passes validation invokes the callable again, because no state
            // records an earlier delivery.
            T value;

            try {
                value = callable.call();
            } catch (Throwable throwable) {
                // Exceptions.throwIfFatal receives the throwable before the subscriber is told of the error.
                Exceptions.throwIfFatal(throwable);
                subscriber.onError(throwable);
                return;
            }

            // A null result is reported as a NullPointerException error rather than delivered, so
            // onNext never receives null.
            if (value == null) {
                subscriber.onError(new NullPointerException("The value from producer is null"));
            } else {
                // onComplete follows immediately because the callable yields exactly one value per
                // request.
                subscriber.onNext(value);
                subscriber.onComplete();
            }
        }

        @Override
        public void cancel() {
            //nothing to do
        }
    }


}
