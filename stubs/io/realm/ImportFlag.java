// Stand-in for Realm Java's io.realm.ImportFlag (the native Realm library runs on Android only).
package io.realm;

public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
