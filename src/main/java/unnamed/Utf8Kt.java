package unnamed;

/**
 * Both conversions use the same charset ma4.b, so bytes from one method decode with the other.
 */
public final class Utf8Kt {
    public static final byte[] stringToUtf8Bytes(String value) {
        y74.f(value, "$this$asUtf8ToByteArray");
        byte[] bytes = value.getBytes(ma4.b);
        y74.e(bytes, "(this as java.lang.String).getBytes(charset)");
        return bytes;
    }

    public static final String utf8BytesToString(byte[] bytes) {
        y74.f(bytes, "$this$toUtf8String");
        return new String(bytes, ma4.b);
    }
}
