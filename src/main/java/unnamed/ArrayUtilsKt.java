package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public class ArrayUtilsKt {
    /**
     * Wraps one element in an immutable one-element list; a null element is kept as the single
     * entry.
     */
    public static final <T> List<T> toSingletonList(T element) {
        List<T> singletonList = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    public static final <T> Object[] toObjectArray(T[] array, boolean copy) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        boolean reuseArray = false;
        if (copy && Intrinsics.areEqual(array.getClass(), Object[].class)) {
            reuseArray = true;
        }
        if (reuseArray) {
            return array;
        }
        // The copy's runtime type is Object[], so later stores of any object type cannot throw
        // ArrayStoreException.
        Object[] result = Arrays.copyOf(array, array.length, Object[].class);
        Intrinsics.checkNotNullExpressionValue(result, "copyOf(this, this.size, Array<Any?>::class.java)");
        return result;
    }
}
