// Stand-in for Realm Java's io.realm.Case (the native Realm library runs on Android only).
package io.realm;

public enum Case {
    SENSITIVE, INSENSITIVE
}
