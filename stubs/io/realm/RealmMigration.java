// Stand-in for Realm Java's io.realm.RealmMigration (the native Realm library runs on Android only).
package io.realm;

/** Run by Realm.getInstance when the stored schema version is older than the configuration's. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
