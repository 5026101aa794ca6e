// Stand-in for the Smaato SDK's list helpers (not served).
package com.smaato.sdk.core.util.collections;

import java.util.AbstractList;
import java.util.List;
import java.util.function.Function;

public final class Lists {
    private Lists() {
    }

    /** A read-only view of the list that maps each element when it is read. */
    public static <T, R> List<R> mapLazy(List<T> list, Function<T, R> mapper) {
        return new AbstractList<R>() {
            @Override
            public R get(int index) {
                return mapper.apply(list.get(index));
            }

            @Override
            public int size() {
                return list.size();
            }
        };
    }
}
