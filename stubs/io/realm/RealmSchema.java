// Stand-in for Realm Java's io.realm.RealmSchema (the native Realm library runs on Android only).
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

/** The classes of a stored file; a migration changes them through it. */
public class RealmSchema {
    private final BaseRealm realm;

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }

    /** The class, or null when the file has none of that name. */
    public RealmObjectSchema get(String className) {
        Table table = realm.file.tables.get(className);
        return table == null ? null : new RealmObjectSchema(realm, table);
    }

    public RealmObjectSchema create(String className) {
        realm.checkIfInTransaction();
        if (realm.file.tables.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        Table table = new Table(className);
        realm.file.tables.put(className, table);
        return new RealmObjectSchema(realm, table);
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        return realm.columnInfos.computeIfAbsent(clazz, key -> realm.configuration.mediator.createColumnInfo(key,
                new OsSchemaInfo(realm.configuration.schemaInfo.values())));
    }
}
