package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

/**
 * Both conversions use the same charset Charsets.UTF_8, so bytes from one method decode with the other.
 */
public final class Utf8Kt {
    public static final byte[] stringToUtf8Bytes(String value) {
        Intrinsics.checkNotNullParameter(value, "$this$asUtf8ToByteArray");
        return value.getBytes(Charsets.UTF_8);
    }

    public static final String utf8BytesToString(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "$this$toUtf8String");
        return new String(bytes, Charsets.UTF_8);
    }
}
