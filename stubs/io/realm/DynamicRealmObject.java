// Stand-in for Realm Java's io.realm.DynamicRealmObject (the native Realm library runs on Android only).
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

/** One stored object read and written by field name. */
public class DynamicRealmObject {
    private final BaseRealm realm;
    private final Table table;
    private final Row row;

    DynamicRealmObject(BaseRealm realm, Table table, Row row) {
        this.realm = realm;
        this.table = table;
        this.row = row;
    }

    public String getString(String field) {
        return (String) row.values.get(checkField(field, String.class));
    }

    /**
     * This setter and set check only that the field exists and that a write transaction is open,
     * so any value goes under any field type, where Realm rejects a field of another type.
     */
    public void setInt(String field, int value) {
        realm.checkIfInTransaction();
        row.values.put(checkField(field, null), value);
    }

    public void set(String field, Object value) {
        realm.checkIfInTransaction();
        row.values.put(checkField(field, null), value);
    }

    private String checkField(String field, Class<?> type) {
        realm.checkIfValid();
        Class<?> stored = table.fields.get(field);
        if (stored == null) {
            throw new IllegalArgumentException("Illegal Argument: Field '" + field + "' does not exist in '" + table.name + "'.");
        }
        if (type != null && stored != type) {
            throw new IllegalArgumentException("Field '" + field + "' is of type " + stored.getSimpleName() + ", not " + type.getSimpleName() + ".");
        }
        return field;
    }
}
