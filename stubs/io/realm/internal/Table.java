// Stand-in for Realm Java's io.realm.internal.Table (the native Realm library runs on Android only).
package io.realm.internal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** The stored objects of one class with its fields (name to type) and primary key. */
public final class Table {
    public final Map<String, Class<?>> fields = new LinkedHashMap<>();
    public final List<Row> rows = new ArrayList<>();
    public final String name;
    public String primaryKey;

    public Table(String name) {
        this.name = name;
    }

    public Table(OsObjectSchemaInfo info) {
        this(info.className);
        fields.putAll(info.fields());
        primaryKey = info.primaryKey;
    }

    /** Adds a field, giving every stored row the default value. */
    public void addField(String field, Class<?> type, boolean required) {
        fields.put(field, type);
        Object value = type == String.class ? (required ? "" : null) : (type.isPrimitive() ? (Object) 0 : null);
        for (Row row : rows) {
            row.values.put(field, value);
        }
    }

    public Row find(String field, Object value) {
        for (Row row : rows) {
            if (Objects.equals(row.values.get(field), value)) {
                return row;
            }
        }
        return null;
    }

    public void clear() {
        for (Row row : rows) {
            row.valid = false;
        }
        rows.clear();
    }
}
