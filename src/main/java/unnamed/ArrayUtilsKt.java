/*
 * Helpers that wrap one element in an immutable one-element list, or give an array whose runtime
 * class is exactly Object[].
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class ArrayUtilsKt {
    public static final <T> List<T> toSingletonList(T element) {
        return Collections.singletonList(element);
    }

    public static final <T> Object[] toObjectArray(T[] array, boolean reuseObjectArray) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // A subtype array such as String[] is always shallow-copied, even when reuse is requested.
        if (reuseObjectArray && Intrinsics.areEqual(array.getClass(), Object[].class)) {
            return array;
        }
        return Arrays.copyOf(array, array.length, Object[].class);
    }
}
