// Stand-in for Realm Java's io.realm.RealmObject (the native Realm library runs on Android only).
package io.realm;

/** Superclass of the stored models; a managed object is a proxy subclass bound to one row. */
public abstract class RealmObject implements RealmModel {
}
