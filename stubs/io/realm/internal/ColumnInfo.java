// Stand-in for Realm Java's io.realm.internal.ColumnInfo (the native Realm library runs on Android only).
package io.realm.internal;

/** Per-class column information handed to a new proxy; this store addresses columns by field name. */
public abstract class ColumnInfo {
}
