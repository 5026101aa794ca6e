// Stand-in for Realm Java's io.realm.DynamicRealm (the native Realm library runs on Android only).
package io.realm;

import io.realm.internal.Table;

/** Access by class name to a stored file, as a migration gets it. */
public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration, StoredFile file) {
        super(configuration, file);
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        checkIfValid();
        Table table = table(className);
        return new RealmQuery<>(this, table, row -> new DynamicRealmObject(this, table, row), table.rows);
    }

    public void deleteAll() {
        checkIfInTransaction();
        for (Table table : file.tables.values()) {
            table.clear();
        }
    }
}
