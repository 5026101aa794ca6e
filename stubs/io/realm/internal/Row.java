// Stand-in for Realm Java's io.realm.internal.Row (the native Realm library runs on Android only).
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

/** One stored object: its values by field name. A deleted row stays invalid. */
public final class Row {
    public final Map<String, Object> values = new HashMap<>();
    public boolean valid = true;
}
