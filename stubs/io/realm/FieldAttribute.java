// Stand-in for Realm Java's io.realm.FieldAttribute (the native Realm library runs on Android only).
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY, REQUIRED
}
