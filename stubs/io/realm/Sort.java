// Stand-in for Realm Java's io.realm.Sort (the native Realm library runs on Android only).
package io.realm;

public enum Sort {
    ASCENDING, DESCENDING
}
