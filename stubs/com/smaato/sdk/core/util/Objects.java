// Stand-in for the Smaato SDK's Objects helper (not served).
package com.smaato.sdk.core.util;

import java.util.function.Consumer;

public final class Objects {
    private Objects() {
    }

    /** Hands the value to the consumer only when it is not null. */
    public static <T> void onNotNull(T value, Consumer<T> consumer) {
        if (value != null) {
            consumer.accept(value);
        }
    }
}
