/*
 * Closes a possibly null resource; when a primary error is already propagating, a failure in close
 * is added to it as suppressed instead of hiding it.
 */
package unnamed;

import java.io.Closeable;

import kotlin.ExceptionsKt;

public final class CloseUtilsKt {
    public static final void closeSafely(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no pending cause, a close failure is rethrown unchecked by the outer catch.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    ExceptionsKt.addSuppressed(cause, closeException);
                }
            }
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
