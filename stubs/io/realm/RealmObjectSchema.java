// Stand-in for Realm Java's io.realm.RealmObjectSchema (the native Realm library runs on Android only).
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The fields and primary key of one stored class, changed in place by a migration. */
public class RealmObjectSchema {
    private final BaseRealm realm;
    private final Table table;

    RealmObjectSchema(BaseRealm realm, Table table) {
        this.realm = realm;
        this.table = table;
    }

    /** A primitive type, or REQUIRED, makes the field required: stored rows get 0 or "", else null. */
    public RealmObjectSchema addField(String field, Class<?> type, FieldAttribute... attributes) {
        realm.checkIfInTransaction();
        if (table.fields.containsKey(field)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + field);
        }
        List<FieldAttribute> attributeList = Arrays.asList(attributes);
        // This stub accepts any class as the field type, whereas Realm throws
        // IllegalArgumentException for a type it cannot store.
        table.addField(field, type, type.isPrimitive() || attributeList.contains(FieldAttribute.REQUIRED));
        return attributeList.contains(FieldAttribute.PRIMARY_KEY) ? addPrimaryKey(field) : this;
    }

    public boolean hasField(String field) {
        return table.fields.containsKey(field);
    }

    public RealmObjectSchema removeField(String field) {
        checkField(field);
        table.fields.remove(field);
        if (field.equals(table.primaryKey)) {
            table.primaryKey = null;
        }
        for (Row row : table.rows) {
            row.values.remove(field);
        }
        return this;
    }

    public RealmObjectSchema renameField(String from, String to) {
        checkField(from);
        if (table.fields.containsKey(to)) {
            throw new IllegalArgumentException("Field already exists in '" + table.name + "': " + to);
        }
        Map<String, Class<?>> fields = new LinkedHashMap<>(table.fields);
        table.fields.clear();
        fields.forEach((name, type) -> table.fields.put(name.equals(from) ? to : name, type));
        if (from.equals(table.primaryKey)) {
            table.primaryKey = to;
        }
        for (Row row : table.rows) {
            row.values.put(to, row.values.remove(from));
        }
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String field) {
        checkField(field);
        if (table.primaryKey != null) {
            throw new IllegalStateException(table.name + " already has a primary key: " + table.primaryKey);
        }
        Set<Object> values = new HashSet<>();
        for (Row row : table.rows) {
            if (!values.add(row.values.get(field))) {
                throw new IllegalArgumentException("Field '" + field + "' cannot be a primary key of '" + table.name
                        + "': it holds the value '" + row.values.get(field) + "' more than once.");
            }
        }
        // Only repeated values are checked here, whereas Realm also rejects a field whose type
        // cannot be a primary key, such as a float field.
        table.primaryKey = field;
        return this;
    }

    public RealmObjectSchema removePrimaryKey() {
        realm.checkIfInTransaction();
        if (table.primaryKey == null) {
            throw new IllegalStateException(table.name + " doesn't have a primary key.");
        }
        table.primaryKey = null;
        return this;
    }

    /** Only the check that the field exists: stored values are not typed by nullability here. */
    public RealmObjectSchema setNullable(String field, boolean nullable) {
        checkField(field);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Row row : table.rows) {
            function.apply(new DynamicRealmObject(realm, table, row));
        }
        return this;
    }

    private void checkField(String field) {
        realm.checkIfInTransaction();
        if (!table.fields.containsKey(field)) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + table.name + "': " + field);
        }
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
