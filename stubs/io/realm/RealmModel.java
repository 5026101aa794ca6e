// Stand-in for Realm Java's io.realm.RealmModel (the native Realm library runs on Android only).
package io.realm;

/** Marks a class whose objects the in-memory Realm stand-in stores. */
public interface RealmModel {
}
